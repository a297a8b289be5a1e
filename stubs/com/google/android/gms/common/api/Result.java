// Stand-in for Google Play services (the on-device host app and Google's servers): the result of a call.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
