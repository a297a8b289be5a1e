/*
 * Starts a login through the SDK's shared LoginManager from the injected activity context. It asks
 * for the write permission list when askForPublishPermissions is set and for the read permission
 * list otherwise; both lists come from the injected FacebookPermissions registry.
 */
package com.mibevia.facebookwrapper.login;

import com.facebook.login.LoginManager;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.facebookwrapper.permissions.FacebookPermissions;

public class FacebookLoginCommand implements Command {

	private ActivityContext activityContext = Factory.inject(ActivityContext.class);
	private FacebookPermissions facebookPermissions = Factory.inject(FacebookPermissions.class);
	/**
	 * Defaults to false, so a caller must set it before execute to request write permissions.
	 */
	public boolean askForPublishPermissions = false;

	@Override
	public void execute() {
		if (askForPublishPermissions) {
			LoginManager.getInstance().logInWithPublishPermissions(activityContext.getContext(),
					facebookPermissions.getWritePermissions());
		} else {
			LoginManager.getInstance().logInWithReadPermissions(activityContext.getContext(),
					facebookPermissions.getReadPermissions());
		}
	}
}
