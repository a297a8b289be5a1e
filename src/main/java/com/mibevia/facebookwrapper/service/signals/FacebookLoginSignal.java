/*
 * Callback FacebookService dispatches when a token appears where none existed.
 */
package com.mibevia.facebookwrapper.service.signals;

public interface FacebookLoginSignal {
	void onFacebookLogin();
}
