/*
 * Stateless command that exposes only the Command entry point, execute.
 */
package com.mibevia.facebookwrapper.invite_friends;

import com.mibevia.androidlifecycle.utils.Command;

public class ChallengeFriendsCommand implements Command {

	@Override
	public void execute() {

	}
}
