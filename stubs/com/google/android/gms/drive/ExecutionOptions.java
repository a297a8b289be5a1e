// Stand-in for Google Play services (the on-device host app and Google's servers): options of a commit.
package com.google.android.gms.drive;

import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEventService;

public final class ExecutionOptions {
    private boolean notifyOnCompletion;

    /** A finished action asked to notify leaves a completion event for the app's DriveEventService. */
    static void completed(ExecutionOptions options) {
        if (options != null && options.notifyOnCompletion) {
            DriveEventService.pending.add(new CompletionEvent(CompletionEvent.STATUS_SUCCESS));
        }
    }

    public static final class Builder {
        private final ExecutionOptions options = new ExecutionOptions();

        public Builder setTrackingTag(String tag) {
            // Tags only name the notification, which carries none here.
            return this;
        }

        public Builder setNotifyOnCompletion(boolean notify) {
            options.notifyOnCompletion = notify;
            return this;
        }

        public ExecutionOptions build() {
            return options;
        }
    }
}
