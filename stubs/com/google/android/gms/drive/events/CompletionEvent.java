// Stand-in for Google Play services (the on-device host app and Google's servers): the notice that a Drive action asked to notify has finished.
package com.google.android.gms.drive.events;

public final class CompletionEvent {
    public static final int STATUS_SUCCESS = 0;
    private final int status;

    public CompletionEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /** Handled: the host delivers it no more. */
    public void dismiss() {
        DriveEventService.pending.remove(this);
    }
}
