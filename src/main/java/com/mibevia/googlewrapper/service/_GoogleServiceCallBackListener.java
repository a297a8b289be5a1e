/*
 * Passes app-wide and per-activity events to the injected GoogleService. Each of the four
 * application lifecycle callbacks calls the GoogleService method of the same name. Each created
 * activity gets a listener on its own result signal, which passes the request code, result code
 * and intent to GoogleService.
 */
package com.mibevia.googlewrapper.service;

import android.content.Intent;

import com.mibevia.activity.BaseActivity;
import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.activity.signals.ActivityCreateSignal;
import com.mibevia.activity.signals.ActivityResultSignal;
import com.mibevia.androidlifecycle.Factory;

/**
 * Drives GoogleService from the application's lifecycle and hands it each activity's results.
 */
public class _GoogleServiceCallBackListener implements ApplicationLifeCycleSignal, ActivityCreateSignal {

    private GoogleService googleService = Factory.inject(GoogleService.class);

    @Override
    public void onCreate() {
        googleService.onCreate();
    }

    @Override
    public void onStart() {
        googleService.onStart();
    }

    @Override
    public void onStop() {
        googleService.onStop();
    }

    @Override
    public void onDestroy() {
        googleService.onDestroy();
    }

    @Override
    public void onActivityCreated(BaseActivity activity) {
        // A new listener is added for each created activity, so the results of every activity
        // reach the one shared GoogleService.
        activity.activityResultSignal.addListener(new ActivityResultSignal() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                googleService.onActivityResult(requestCode, resultCode, data);
            }
        });
    }
}
