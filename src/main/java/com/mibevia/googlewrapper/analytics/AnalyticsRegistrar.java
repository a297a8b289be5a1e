/*
 * Connects analytics controllers to signals: active screen changes go to the screen tracker,
 * application lifecycle events go to the app tracker, and the bootstrap signal goes to the
 * controller that creates the trackers. It registers no classes or child registrars.
 */
package com.mibevia.googlewrapper.analytics;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.activity.mediator.screens.signals.ActiveScreenChangedSignal;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.googlewrapper.analytics.controllers.AnalyticsBootstrapController;
import com.mibevia.googlewrapper.analytics.trackers.AppTrackerController;
import com.mibevia.googlewrapper.analytics.trackers.ScreenTrackerController;

public class AnalyticsRegistrar extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(ActiveScreenChangedSignal.class, ScreenTrackerController.class);
        signalsHelper.addListener(ApplicationLifeCycleSignal.class, AppTrackerController.class);
        // Tracker lookups return null until this bootstrap step has run GoogleTracker.init.
        signalsHelper.addListener(BootstrapTimeSignal.class, AnalyticsBootstrapController.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
