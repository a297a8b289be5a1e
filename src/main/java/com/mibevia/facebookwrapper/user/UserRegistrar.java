/*
 * Registers UserController as the listener for application lifecycle, login and logout signals, so
 * one controller sees both app state and the token transitions FacebookService reports; it
 * registers no classes or child registrars.
 */
package com.mibevia.facebookwrapper.user;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.facebookwrapper.user.controllers.UserController;

public class UserRegistrar extends Registrar {

	@Override
	protected void initClasses() {
	}

	@Override
	protected void initSignals(SignalsHelper signalsHelper) {
		signalsHelper.addListener(ApplicationLifeCycleSignal.class, UserController.class);
		signalsHelper.addListener(FacebookLoginSignal.class, UserController.class);
		signalsHelper.addListener(FacebookLogoutSignal.class, UserController.class);
	}

	@Override
	protected void initRegistrars() {
	}
}
