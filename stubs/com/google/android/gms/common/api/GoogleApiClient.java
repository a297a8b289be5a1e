// Stand-in for Google Play services (the on-device host app and Google's servers): the client and the device's Google account.
// The account (process-wide, for this JVM) starts signed out: connect() then reports SIGN_IN_REQUIRED whose resolution
// starts the account chooser. The start or a test plays the chooser: GoogleApiClient.chooseAccount(name, photoUrl) gives
// its answer, then RESULT_OK goes to the activity for the request code the app used (under Robolectric:
// code = shadowOf(activity).getLastIntentSenderRequest().requestCode;
// shadowOf(activity).callOnActivityResult(code, Activity.RESULT_OK, null)). The app's next connect() signs that account
// in; it stays signed in, across app starts, until Plus.AccountApi.clearDefaultAccount or revokeAccessAndDisconnect
// (or the host's GoogleApiClient.signOut(null, false)).
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    private static String signedIn;
    private static String chosen;
    private static boolean chooserOffered;
    private static final Map<String, String> photos = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final List<Api<?>> apis = new ArrayList<>();
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private String account;
    private boolean connecting;
    private int session;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    /** Host side: the account chooser's answer, taken by the next connect(). Needs a sign-in resolution offered before. */
    public static void chooseAccount(String name, String photoUrl) {
        if (!chooserOffered) {
            throw new IllegalStateException("No sign-in resolution was offered");
        }
        chosen = name;
        photos.put(name, photoUrl);
    }

    /** The stand-in's own: the account of a connected client built with api, else IllegalStateException. */
    public static String accountOf(GoogleApiClient client, Api<?> api) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
        if (!client.apis.contains(api)) {
            throw new IllegalStateException("GoogleApiClient is not configured to use " + api);
        }
        return client.account;
    }

    /** The stand-in's own: the profile photo URL of an account. */
    public static String photoOf(String account) {
        return photos.get(account);
    }

    /** Signs the device's account out (host side too: signOut(null, false)); with disconnect, the client too. */
    public static void signOut(GoogleApiClient client, boolean disconnect) {
        signedIn = null;
        chosen = null;
        if (disconnect) {
            client.disconnect();
        }
    }

    public void connect() {
        if (isConnected() || connecting) {
            return;
        }
        connecting = true;
        final int current = ++session;
        main.post(() -> {
            if (session != current) {
                return;
            }
            connecting = false;
            if (signedIn == null && chosen != null) {
                signedIn = chosen;
                chosen = null;
                chooserOffered = false;
            }
            if (signedIn != null) {
                account = signedIn;
                for (ConnectionCallbacks c : new ArrayList<>(connectionCallbacks)) {
                    c.onConnected(null);
                }
            } else {
                chooserOffered = true;
                Intent chooser = new Intent("com.google.android.gms.common.account.CHOOSE_ACCOUNT")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE));
                for (OnConnectionFailedListener l : new ArrayList<>(failedListeners)) {
                    l.onConnectionFailed(result);
                }
            }
        });
    }

    public void disconnect() {
        session++;
        connecting = false;
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            client.apis.add(api);
            return this;
        }

        /** The account grants every scope asked for. */
        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
