/*
 * Callback that receives a list of friends as untyped objects.
 */
package com.mibevia.facebookwrapper.invite_friends;

import java.util.List;

public interface FriendListReceived {
	void onFriendListReceived(List<Object> list);
}
