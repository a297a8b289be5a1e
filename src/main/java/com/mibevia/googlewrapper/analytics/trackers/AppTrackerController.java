/*
 * Sends a single screen view named Application to the global tracker when the application is
 * created; the start, stop and destroy callbacks do nothing.
 */
package com.mibevia.googlewrapper.analytics.trackers;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.googlewrapper.analytics.GoogleTracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AppTrackerController implements ApplicationLifeCycleSignal, SingleTon {

    private GoogleTracker googleTracker = Factory.inject(GoogleTracker.class);

    @Override
    public void onCreate() {
        // Needs GoogleTracker.init to have run, since before that getTracker returns null for
        // every name.
        Tracker tracker = googleTracker.getTracker(GoogleTracker.TrackerName.GLOBAL_TRACKER);
        tracker.setScreenName("Application");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
