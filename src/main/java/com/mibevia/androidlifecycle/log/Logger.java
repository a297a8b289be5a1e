package com.mibevia.androidlifecycle.log;

import android.util.Log;

/**
 * Writes debug lines to android.util.Log under its tag: a class's simple name, or a string.
 */
public class Logger {
    private final String tag;

    public Logger(Object tag) {
        this.tag = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    /**
     * Logs the parts with spaces between, so log("state", 2) writes "state 2".
     */
    public void log(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            builder.append(i == 0 ? "" : " ").append(parts[i]);
        }
        d(builder.toString());
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
