/*
 * Registry of requested permissions: each add method appends the key to the read or write list and
 * indexes the whole entry by key, so lookups and login requests share one source.
 */
package com.mibevia.facebookwrapper.permissions;

import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.facebookwrapper.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FacebookPermissions implements SingleTon {

	private ArrayList<String> readPermissions = new ArrayList<>();
	private ArrayList<String> writePermissions = new ArrayList<>();

	private HashMap<String, FacebookPermission> permissionHashMap = new HashMap<>();

	public static final String PUBLISH_ACTIONS = "publish_actions";

	/**
	 * Seeds the read list with one entry before any caller adds more.
	 */
	public FacebookPermissions() {
		FacebookPermission facebookPermission;

		facebookPermission = new FacebookPermission();
		facebookPermission.permission = "user_friends";
		facebookPermission.requestPermissionMessage = R.string.request_user_frieds;
		addReadPermission(facebookPermission);
	}

	public void addWritePermission(FacebookPermission permission) {
		writePermissions.add(permission.permission);
		// A key added twice appears twice in its list, but the map keeps only the later entry.
		permissionHashMap.put(permission.permission, permission);
	}

	public void addReadPermission(FacebookPermission permission) {
		readPermissions.add(permission.permission);
		permissionHashMap.put(permission.permission, permission);
	}

	public FacebookPermission getPermission(String permissionKey) {
		// Returns null for a key never added.
		return permissionHashMap.get(permissionKey);
	}

	public ArrayList<String> getReadPermissions() {
		return readPermissions;
	}

	public ArrayList<String> getWritePermissions() {
		return writePermissions;
	}
}
