// Stand-in for Google Play services (the on-device host app and Google's servers): receives a call's result on the main looper.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
