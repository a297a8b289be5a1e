/*
 * Requests the write permissions from FacebookPermissions through the SDK's LoginManager, using
 * the injected activity context; unlike FacebookLoginCommand it has no read-permission branch.
 */
package com.mibevia.facebookwrapper.permissions;

import com.facebook.login.LoginManager;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;

public class PublishPermissionCommand implements Command {

	private ActivityContext activityContext = Factory.inject(ActivityContext.class);
	private FacebookPermissions facebookPermissions = Factory.inject(FacebookPermissions.class);

	@Override
	public void execute() {
		LoginManager.getInstance().logInWithPublishPermissions(activityContext.getContext(),
				facebookPermissions.getWritePermissions());
	}
}
