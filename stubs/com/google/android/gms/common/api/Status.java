// Stand-in for Google Play services (the on-device host app and Google's servers): a call's outcome (0 success, 8 internal error, 17 client not connected).
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", message=" + message + "}";
    }
}
