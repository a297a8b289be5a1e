/*
 * Initializes the SDK at bootstrap and turns access-token and profile changes into app signals and
 * model updates. The callback manager and both trackers exist only after onBootstrap has run. From
 * then on, a token appearing dispatches a login signal, a token disappearing dispatches a logout
 * signal, and a changed permission set dispatches a permissions-changed signal, while any profile
 * change refreshes the shared FacebookUserModel. The query methods read the SDK's current access
 * token on each call, so they hold no state of their own.
 */
package com.mibevia.facebookwrapper.service;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookPermissionsChangedSignal;
import com.mibevia.facebookwrapper.user.model.FacebookUserModel;

import java.util.Collection;
import java.util.Set;

public class FacebookService implements BootstrapTimeSignal, SingleTon {

	private FacebookLoginSignal facebookLoginSignal = SignalsBag.inject(FacebookLoginSignal.class).dispatcher;
	private FacebookLogoutSignal facebookLogoutSignal = SignalsBag.inject(FacebookLogoutSignal.class).dispatcher;

	private FacebookPermissionsChangedSignal facebookPermissionsChangedSignal = SignalsBag
			.inject(FacebookPermissionsChangedSignal.class).dispatcher;

	private FacebookUserModel facebookUserModel = Factory.inject(FacebookUserModel.class);

	public boolean isLoggedIn() {
		return AccessToken.getCurrentAccessToken() != null;
	}

	public boolean isPermissionGranted(String permission) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// With no current token, every permission counts as not granted.
		return accessToken != null && accessToken.getPermissions().contains(permission);
	}

	public boolean isPermissionGranted(Collection<String> permissions) {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// An empty collection yields true whenever a token exists, since containsAll of nothing
		// holds.
		return accessToken != null && accessToken.getPermissions().containsAll(permissions);
	}

	@Override
	public void onBootstrap(Scheduler scheduler) {
		// Must precede the other SDK calls below, which the SDK requires to be initialized.
		FacebookSdk.sdkInitialize(G.app);

		callbackManager = CallbackManager.Factory.create();

		new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
				if (oldAccessToken == null && currentAccessToken != null) {
					facebookLoginSignal.onFacebookLogin();
					return;
				}

				if (oldAccessToken != null && currentAccessToken == null) {
					facebookLogoutSignal.onFacebookLogout();
					return;
				}

				// Here both tokens exist, so this is a refresh; the two containment checks
				// together fire the signal once when the sets differ, e.g. old {a} and new {a,b}
				// fails the first check.
				if (oldAccessToken != null) {
					Set<String> oldPermissions = oldAccessToken.getPermissions();
					Set<String> currentPermissions = currentAccessToken.getPermissions();

					if (!oldPermissions.containsAll(currentPermissions)) {
						facebookPermissionsChangedSignal.onFacebookPermissionsChanged();
					} else if (!currentPermissions.containsAll(oldPermissions)) {
						facebookPermissionsChangedSignal.onFacebookPermissionsChanged();
					}
				}
			}
		}.startTracking();

		new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				facebookUserModel.update();
			}
		}.startTracking();
	}

	public boolean isLeaderboardEnabled() {
		return isLoggedIn() && isPermissionGranted("publish_actions");
	}

	CallbackManager callbackManager;

}
