// Stand-in for Google Play services (the on-device host app and Google's servers): the analytics entry point.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Application app;

    private GoogleAnalytics(Application app) {
        this.app = app;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new GoogleAnalytics((Application) app);
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(app, trackingId);
    }
}
