/*
 * Command describing an app request invite. It holds an action that defaults to "apprequests",
 * data and message strings, suggested friend ids and an injected activity context.
 */
package com.mibevia.facebookwrapper.invite_friends;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;

public class InviteFriendsCommand implements Command {
	public String action = "apprequests";
	public String data;
	public String message;
	public String[] suggestedFriendsIds;
	private ActivityContext activityContext = Factory.inject(ActivityContext.class);

	@Override
	public void execute() {

	}
}
