/*
 * Keeps the injected Facebook user model in step with the app and the login state. Application
 * create, application start and Facebook login all go through load, which first marks the model as
 * loading and then asks it to update. Logout clears the model, while stop and destroy do nothing.
 */
package com.mibevia.facebookwrapper.user.controllers;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.facebookwrapper.user.model.FacebookUserModel;

/**
 * Loads the user model on application create and start and on login; clears it on logout.
 */
public class UserController implements ApplicationLifeCycleSignal, FacebookLoginSignal, FacebookLogoutSignal {

	private FacebookUserModel facebookUserModel = Factory.inject(FacebookUserModel.class);

	private void load() {
		facebookUserModel.setStartLoading();
		facebookUserModel.update();
	}

	@Override
	public void onCreate() {
		load();
	}

	@Override
	public void onStart() {
		load();
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onFacebookLogin() {
		load();
	}

	@Override
	public void onFacebookLogout() {
		facebookUserModel.clear();
	}
}
