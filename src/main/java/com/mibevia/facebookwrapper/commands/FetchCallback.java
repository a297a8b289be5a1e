/*
 * Fetch callback contract: parse a raw response into a value, then report success, session expiry
 * or an error.
 */
package com.mibevia.facebookwrapper.commands;

public interface FetchCallback<VALUE_OBJECT> {
    VALUE_OBJECT parse(Object response);

    void onSessionExpired();

    void onSuccess(VALUE_OBJECT value);

    void onError(Object response);
}
