// Stand-in for Google Play services (the on-device host app and Google's servers): the app's service receiving Drive events.
// The host delivers the pending (undismissed) events when it binds the service, e.g. under Robolectric:
// Robolectric.buildService(TheService.class).create().bind().
package com.google.android.gms.drive.events;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class DriveEventService extends Service {
    /** Completion events not yet dismissed, for this JVM. */
    public static final List<CompletionEvent> pending = new ArrayList<>();

    public void onCompletion(CompletionEvent event) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        for (CompletionEvent event : new ArrayList<>(pending)) {
            onCompletion(event);
        }
        return null;
    }
}
