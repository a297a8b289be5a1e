/*
 * Builds a Graph API picture URL from a user id and size; e.g. id 42 with LARGE ends in
 * type=large.
 */
package com.mibevia.facebookwrapper.user;

import com.mibevia.androidlifecycle.SingleTon;

public class UserImage implements SingleTon {

	public enum Type {
		SMALL("small"),
		NORMAL("normal"),
		LARGE("large"),
		SQUARE("square");
		public String type;

		Type(String type) {
			this.type = type;
		}
	}

	public String getUserImageUrl(String userID, Type type) {
		return "https://graph.facebook.com/" + userID + "/picture/?type=" + type.type;
	}
}
