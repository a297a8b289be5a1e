/*
 * Error-handling command with injected publish-permission and activity-context collaborators. Its
 * private helpers start activities and load string resources through G.app.
 */
package com.mibevia.facebookwrapper.errors;

import android.content.Intent;
import android.net.Uri;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.facebookwrapper.permissions.PublishPermissionCommand;

public class ErrorHandlerCommand implements Command {

	/**
	 * Parsed once into a constant Uri for the mobile Facebook site.
	 */
	private static final Uri M_FACEBOOK_URL = Uri.parse("http://m.facebook.com");

	private PublishPermissionCommand publishPermissionCommand = Factory.inject(PublishPermissionCommand.class);
	private ActivityContext activityContext = Factory.inject(ActivityContext.class);

	@Override
	public void execute() {

	}

	private void startActivity(Intent intent) {
		G.app.startActivity(intent);
	}

	/**
	 * The varargs overload formats the resource string with formatArgs, while the single-argument
	 * overload returns it unchanged.
	 */
	private String getString(int resourceID, Object... formatArgs) {
		return G.app.getString(resourceID, formatArgs);
	}

	private String getString(int resourceId) {
		return G.app.getString(resourceId);
	}
}
