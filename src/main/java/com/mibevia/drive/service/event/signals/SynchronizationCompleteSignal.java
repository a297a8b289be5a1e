/*
 * Listener contract for a finished Drive synchronization, which receives the raw completion event.
 */
package com.mibevia.drive.service.event.signals;

import com.google.android.gms.drive.events.CompletionEvent;

public interface SynchronizationCompleteSignal {
    void onComplete(CompletionEvent event);
}
