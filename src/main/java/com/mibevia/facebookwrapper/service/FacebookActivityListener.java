/*
 * Forwards activity results to Facebook: for each created activity it adds a listener on that
 * activity's own result signal. The listener passes the request code, result code and intent
 * unchanged to the callback manager of the injected FacebookService.
 */
package com.mibevia.facebookwrapper.service;

import android.content.Intent;

import com.mibevia.activity.BaseActivity;
import com.mibevia.activity.signals.ActivityCreateSignal;
import com.mibevia.activity.signals.ActivityResultSignal;
import com.mibevia.androidlifecycle.Factory;

/**
 * Hands each created activity's results to FacebookService's callback manager.
 */
public class FacebookActivityListener implements ActivityCreateSignal {

	private FacebookService facebookService = Factory.inject(FacebookService.class);

	@Override
	public void onActivityCreated(BaseActivity activity) {
		activity.activityResultSignal.addListener(new ActivityResultSignal() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				facebookService.callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		});
	}
}
