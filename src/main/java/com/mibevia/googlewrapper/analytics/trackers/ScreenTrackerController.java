/*
 * Reports screen views to Google Analytics. On each change of active screen it takes the app
 * tracker from the injected GoogleTracker, names the screen after its class's simple name and
 * sends a screen-view hit.
 */
package com.mibevia.googlewrapper.analytics.trackers;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.activity.mediator.screens.signals.ActiveScreenChangedSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.googlewrapper.analytics.GoogleTracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends a screen view, named after the screen's class, each time another screen becomes active.
 */
public class ScreenTrackerController implements ActiveScreenChangedSignal {

    private GoogleTracker googleTracker = Factory.inject(GoogleTracker.class);

    @Override
    public void onActiveScreenChanged(BaseScreen screen) {
        Tracker tracker = googleTracker.getTracker(GoogleTracker.TrackerName.APP_TRACKER);
        // The name stays set on the tracker, so later hits carry it until the next change.
        tracker.setScreenName(screen.getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
