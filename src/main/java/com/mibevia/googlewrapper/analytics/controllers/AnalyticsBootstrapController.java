/*
 * Creates the analytics trackers when the bootstrap signal fires; GoogleTracker.init throws
 * IllegalArgumentException unless a property id was set beforehand.
 */
package com.mibevia.googlewrapper.analytics.controllers;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.googlewrapper.analytics.GoogleTracker;

public class AnalyticsBootstrapController implements BootstrapTimeSignal {

    private GoogleTracker googleTracker = Factory.inject(GoogleTracker.class);

    @Override
    public void onBootstrap(Scheduler scheduler) {
        googleTracker.init();
    }
}
