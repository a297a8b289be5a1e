/*
 * Callback FacebookService dispatches when the current access token goes away.
 */
package com.mibevia.facebookwrapper.service.signals;

public interface FacebookLogoutSignal {
	void onFacebookLogout();
}
