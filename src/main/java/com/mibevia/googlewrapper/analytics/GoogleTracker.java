package com.mibevia.googlewrapper.analytics;

import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Holds one tracker per TrackerName, and init creates both of them together.
 */
public class GoogleTracker implements SingleTon {

    public enum TrackerName {

        /**
         * Tracker bound to the property id set for this app.
         */
        APP_TRACKER,

        /**
         * Tracker bound to the fixed shared property id.
         */
        GLOBAL_TRACKER,
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();
    private String propertyId;

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /**
     * Call setPropertyId first. Calling init again replaces both trackers.
     */
    public void init() {
        if(propertyId == null) {
            throw new IllegalArgumentException("Property id wasn't been set");
        }

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(G.app);
        Tracker tracker;

        // The global tracker does not report exceptions; only the app tracker does.
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(false);
        tracker.enableAdvertisingIdCollection(true);
        // Automatic activity tracking is off, so screen views are sent explicitly.
        tracker.enableAutoActivityTracking(false);
        mTrackers.put(TrackerName.GLOBAL_TRACKER, tracker);


        tracker = analytics.newTracker(propertyId);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(false);
        mTrackers.put(TrackerName.APP_TRACKER, tracker);
    }

    /**
     * Returns the tracker created by {@link #init()} for the given name.
     *
     * @param trackerId Name of the tracker requested.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        // Returns null until init has run.
        return mTrackers.get(trackerId);
    }
}
