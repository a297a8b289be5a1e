/*
 * Command that keeps the FriendListReceived listener passed to its constructor in a public field.
 */
package com.mibevia.facebookwrapper.invite_friends;

import com.mibevia.androidlifecycle.utils.Command;

public class GetListOfFriendsCommand implements Command {

	public FriendListReceived friendListReceived;

	public GetListOfFriendsCommand(FriendListReceived friendListReceived) {
		this.friendListReceived = friendListReceived;
	}

	@Override
	public void execute() {

	}

	private void sendChallenge() {

	}
}
