// Stand-in for Google Play services (the on-device host app and Google's servers): sends hits to a property.
// Sent hits are kept in Tracker.hits: each a map of Measurement Protocol fields ("&tid" property, "&t" type, "&cd" screen).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Hits sent by every tracker, for this JVM. */
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> fields = new HashMap<>();
    private final Application app;
    private boolean reportExceptions;
    private boolean reporterInstalled;
    private boolean trackActivities;
    private boolean trackerRegistered;

    Tracker(Application app, String trackingId) {
        this.app = app;
        fields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hits.add(hit);
    }

    /** Uncaught exceptions are sent as exception hits, then handed to the handler that was there. */
    public void enableExceptionReporting(boolean enable) {
        reportExceptions = enable;
        if (enable && !reporterInstalled) {
            reporterInstalled = true;
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                if (reportExceptions) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "exception");
                    hit.put("&exd", String.valueOf(e));
                    hit.put("&exf", "1");
                    send(hit);
                }
                if (next != null) {
                    next.uncaughtException(thread, e);
                }
            });
        }
    }

    /** The advertising id comes from the device's host app, which is not here: hits carry none. */
    public void enableAdvertisingIdCollection(boolean enable) {
    }

    /** Each started activity is sent as a screen view named after its class. */
    public void enableAutoActivityTracking(boolean enable) {
        trackActivities = enable;
        if (enable && !trackerRegistered) {
            trackerRegistered = true;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    if (trackActivities) {
                        Map<String, String> hit = new HitBuilders.ScreenViewBuilder().build();
                        hit.put("&cd", activity.getClass().getCanonicalName());
                        send(hit);
                    }
                }

                public void onActivityCreated(Activity a, Bundle state) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle state) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
    }
}
