package com.mibevia.androidlifecycle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Globals of the app.
 */
public class G {
    /**
     * The application context, set by the Bootstrap.
     */
    public static Context app;
    /**
     * Posts work to the main thread.
     */
    public static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The Play Store page of this package.
     */
    public static String getPlayStoreLink() {
        return "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    /**
     * An id made at the first call and kept in the preferences, so it stays the same for this
     * install.
     */
    public static synchronized String getDeviceUniqueID() {
        SharedPreferences preferences = app.getSharedPreferences("G", Context.MODE_PRIVATE);
        String id = preferences.getString("deviceUniqueID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("deviceUniqueID", id).apply();
        }
        return id;
    }
}
