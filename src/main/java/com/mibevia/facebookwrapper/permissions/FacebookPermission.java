/*
 * Plain holder pairing a permission key with a message resource id.
 */
package com.mibevia.facebookwrapper.permissions;

public class FacebookPermission {
	public String permission;
	public int requestPermissionMessage;
}
