// Stand-in for Google Play services (the on-device host app and Google's servers): a call in flight.
// Its work runs on the main looper after the call returns (failing with code 17 while the client is not connected,
// or 8 when the work throws); the result then goes to the callback there, unless cancelled.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.function.BiFunction;

public class PendingResult<R extends Result> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private R result;
    private ResultCallback<? super R> callback;
    private boolean canceled;

    /** The stand-in's own: wrap makes the result from the status and what work gave (null on failure). */
    public <V> PendingResult(final GoogleApiClient client, final BiFunction<Status, V, R> wrap, final Callable<V> work) {
        main.post(() -> {
            Status status = new Status(17, "GoogleApiClient is not connected");
            V value = null;
            if (client.isConnected()) {
                try {
                    value = work.call();
                    status = new Status(0, null);
                } catch (Exception e) {
                    status = new Status(8, e.toString());
                }
            }
            R made = wrap.apply(status, value);
            synchronized (this) {
                result = made;
            }
            deliver();
        });
    }

    /** May be called from any thread (the app calls it from a worker thread too). */
    public void setResultCallback(ResultCallback<? super R> callback) {
        boolean ready;
        synchronized (this) {
            this.callback = callback;
            ready = result != null;
        }
        if (ready) {
            main.post(this::deliver);
        }
    }

    public synchronized void cancel() {
        canceled = true;
    }

    private void deliver() {
        ResultCallback<? super R> c;
        synchronized (this) {
            c = result == null || canceled ? null : callback;
            if (c != null) {
                callback = null;
            }
        }
        if (c != null) {
            c.onResult(result);
        }
    }
}
