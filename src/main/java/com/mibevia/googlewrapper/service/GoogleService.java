/*
 * Runs one GoogleApiClient through the activity lifecycle and tracks its status as NONE, LOADING,
 * ERROR or COMPLETE, announcing each real change through GoogleStateChangedSignal. onCreate builds
 * the client from the registered scopes and APIs, onStart connects it, and the connection
 * callbacks set COMPLETE or ERROR. The last failure's ConnectionResult is kept so signIn can
 * launch its resolution intent, and onActivityResult reconnects when that intent returns. onCreate
 * must run first, since signIn, signOut and the achievement methods dereference the client it
 * creates.
 */
package com.mibevia.googlewrapper.service;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.utils.Unique;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.googlewrapper.utils.GoogleExitController;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

public class GoogleService implements SingleTon {

    public enum State {
        NONE, LOADING, ERROR, COMPLETE
    }

    private Logger timeLog = Factory.injectWithParams(Logger.class,"GoogleService");

    private State state = State.NONE;
    /* Client used to interact with Google APIs. */
    private GoogleApiClient googleApiClient;
    private ActivityContext activityContext = Factory.inject(ActivityContext.class);

    /* Request code for the sign-in resolution intent */
    @SuppressWarnings("FieldCanBeLocal")
    private final int RC_SIGN_IN = Unique.getUniqueInt();
    /* Is there a ConnectionResult rsolution in progress? */
    private boolean mIntentInProgress;
    /* Store the connection result from onConnectionFailed callbacks so that we can
     * resolve them when the user clicks sign-in.
     */
    private ConnectionResult mConnectionResult;
    private GoogleStateChangedSignal googleStateChangedSignal = SignalsBag.inject(GoogleStateChangedSignal.class).dispatcher;
    private GoogleScopesAndApis scopesAndApis = Factory.inject(GoogleScopesAndApis.class);
    private GoogleExitController exitController = Factory.inject(GoogleExitController.class);
    /**
     * Set by signIn and cleared on connection or when the user cancels the resolution; while it is
     * set, each failure seen outside a resolution calls signIn again.
     */
    private boolean signInRequested;

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    public String getImageUrl() {
        Person currentUser = Plus.PeopleApi.getCurrentPerson(googleApiClient);
        if(currentUser != null && currentUser.hasImage()) {
            Person.Image image = currentUser.getImage();
            if(image.hasUrl()) {
                return image.getUrl();
            }
        }
        return null;
    }

    /**
     * The id is a string resource id resolved through the application; when the client is not
     * connected, the unlock is dropped without error.
     */
    public void achievementUnlock(int id) {
        if (googleApiClient.isConnected()) {
            Games.Achievements.unlock(googleApiClient, G.app.getString(id));
        }
    }

    /**
     * The result comes back with request code 5, which onActivityResult ignores because it only
     * handles RC_SIGN_IN.
     */
    public void openDefaultAchievementsActivity() {
        Intent intent = Games.Achievements.getAchievementsIntent(googleApiClient);
        activityContext.getContext().startActivityForResult(intent, 5);
    }

    public void achievementSetPoints(int id, int points) {
        if (googleApiClient.isConnected()) {
            Games.Achievements.setSteps(googleApiClient, G.app.getString(id), points);
        }
    }

    /**
     * With no stored failure, this call only sets the flag. The next onConnectionFailed stores its
     * result and calls signIn again, which then starts the resolution if the client is not
     * connecting and an activity is available.
     */
    public void signIn() {
        signInRequested = true;
        boolean hasResolution = mConnectionResult != null && mConnectionResult.hasResolution();

        boolean hasContext = activityContext.getContext() != null;
        timeLog.log("signIn", "connecting", googleApiClient.isConnecting(), "hasResolution", hasResolution, "hasContext", hasContext);
        /* Only resolve if we're not in progress yet... */
        if (!googleApiClient.isConnecting() && hasResolution && hasContext) {
            try {
                // Set before launching, so failures reported while the resolution screen is open
                // are ignored by onConnectionFailed instead of replacing the stored result.
                mIntentInProgress = true;
                activityContext.getContext().startIntentSenderForResult(mConnectionResult.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                timeLog.log("signIn", "exception");
                /* The intent was canceled before it was sent.  Return to the default
                 * state and attempt to connect to get an updated ConnectionResult.
                 */
                mIntentInProgress = false;
                // A fresh connect reports any new failure through onConnectionFailed, which
                // retries signIn because signInRequested is still true.
                googleApiClient.connect();
            }
        }
    }

    public boolean isLeaderboardEnabled() {
        return getGoogleApiClient().isConnected();
    }

    public void signOut() {
        timeLog.log("signOut");
        Plus.AccountApi.clearDefaultAccount(googleApiClient);
        // State is not changed here; only the callback below sets it to NONE.
        exitController.addResult(
                Plus.AccountApi.revokeAccessAndDisconnect(googleApiClient),
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // Runs after the revoke completes, which disconnects the client; one still
                        // connected is disconnected here. The client reconnects into a signed-out
                        // session, and state becomes NONE.
                        if (googleApiClient.isConnected()) {
                            Plus.AccountApi.clearDefaultAccount(googleApiClient);
                            googleApiClient.disconnect();
                        }
                        googleApiClient.connect();
                        setState(State.NONE);
                    }
                });
    }

    /**
     * Ignores failures while a resolution intent is running. Otherwise it keeps the result for
     * signIn, reports ERROR and, if a sign-in is pending, starts the resolution at once.
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailCallbacks = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            timeLog.log("onConnectionFailed", "mIntentInProgress", mIntentInProgress, "signInRequested", signInRequested, "result", result);
            if (!mIntentInProgress) {
                /* Store the ConnectionResult so that we can use it later when the user clicks
                 * 'sign-in'.
                 */
                mConnectionResult = result;
                setState(State.ERROR);
                if (signInRequested) {
                    signIn();
                }
            }
        }
    };

    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            timeLog.log("Connected");
            // Clearing the request means a later connection failure only reports ERROR instead of
            // opening the sign-in screen again.
            signInRequested = false;
            setState(State.COMPLETE);
        }

        @Override
        public void onConnectionSuspended(int cause) {
            timeLog.log("Connection Suspended");
            // Reconnects without changing state, so it stays COMPLETE during the suspension.
            googleApiClient.connect();
        }
    };

    /**
     * Scopes and APIs are read once here. Each call builds a new client that replaces the previous
     * one, and entries registered afterwards are ignored until the next call.
     */
    void onCreate() {
        timeLog.log("onCreate");
        /* Create the Google API Client with the registered scopes and APIs */

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(G.app)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailCallbacks);


        for(Scope scope: scopesAndApis.scopes) {
            builder.addScope(scope);
        }

        for(Api<? extends Api.ApiOptions.NotRequiredOptions> api: scopesAndApis.apis) {
            builder.addApi(api);
        }

        googleApiClient = builder.build();
    }

    void onDestroy() {
    }

    /**
     * LOADING is set before connecting; the outcome arrives later through connectionCallbacks or
     * connectionFailCallbacks.
     */
    void onStart() {
        setState(State.LOADING);
        googleApiClient.connect();
    }

    /**
     * Only a connected client is disconnected and reset to NONE; a client that is still connecting
     * or has failed keeps its LOADING or ERROR state.
     */
    void onStop() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
            setState(State.NONE);
        }
    }

    /**
     * Handles only the sign-in resolution result. For example, if the user cancels,
     * signInRequested is cleared, so a reconnect below that fails again stores the result and
     * reports ERROR without reopening the sign-in screen.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            timeLog.log("onActivityResult",
                    "resultCode != Activity.RESULT_OK",
                    resultCode != Activity.RESULT_OK,
                    "data", data);
            if (resultCode != Activity.RESULT_OK) {
                signInRequested = false;
            }

            mIntentInProgress = false;

            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        }
    }

    public State getState() {
        return state;
    }

    private void setState(State state) {
        timeLog.log("State changed:", this.state, "->", state);
        // Logs every call but signals only on a real change, so repeated failures that set ERROR
        // again dispatch nothing.
        if (this.state != state) {
            this.state = state;
            googleStateChangedSignal.handleGoogleStateChanged();
        }
    }
}
