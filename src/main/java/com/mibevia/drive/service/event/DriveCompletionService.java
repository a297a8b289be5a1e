/*
 * Receives Google Drive completion events, logs whether each one succeeded, forwards it to the
 * SynchronizationCompleteSignal dispatcher and then dismisses it.
 */
package com.mibevia.drive.service.event;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.drive.service.event.signals.SynchronizationCompleteSignal;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEventService;

public class DriveCompletionService extends DriveEventService {

    private SynchronizationCompleteSignal synchronizationCompleteSignal;
    private Logger logger;

    public DriveCompletionService() {
        // Dependencies are resolved in the no-argument constructor because the Android platform
        // instantiates the service itself.
        synchronizationCompleteSignal = SignalsBag.inject(SynchronizationCompleteSignal.class).dispatcher;
        logger = Factory.injectWithParams(Logger.class, getClass());
    }

    @Override
    public void onCompletion(CompletionEvent event) {
        logger.d("Sync complete " + (event.getStatus() == CompletionEvent.STATUS_SUCCESS));
        synchronizationCompleteSignal.onComplete(event);
        // Dismissal comes after the signal call, so listeners see the event before it is released.
        event.dismiss();
    }
}
