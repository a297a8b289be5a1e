/*
 * Holds one static flag, showHashKey, false unless code sets it.
 */
package com.mibevia.facebookwrapper.service;

public class FacebookTest {
	public static boolean showHashKey = false;
}
