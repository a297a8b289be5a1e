/*
 * Callback FacebookService dispatches when a refreshed token's permission set differs.
 */
package com.mibevia.facebookwrapper.service.signals;

public interface FacebookPermissionsChangedSignal {
	void onFacebookPermissionsChanged();
}
