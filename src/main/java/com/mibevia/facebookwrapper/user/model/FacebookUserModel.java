/*
 * Shared user model that copies the current SDK profile into public fields and tracks a loading
 * state, announcing each state change through its own signal. update reads the profile, while
 * setStartLoading and clear set states directly, and all three go through one setter that
 * suppresses repeated values.
 */
package com.mibevia.facebookwrapper.user.model;

import com.facebook.Profile;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.facebookwrapper.utils.loading_state.LoadingState;
import com.mibevia.facebookwrapper.utils.loading_state.signal.LoadingStateChangedSignal;

public class FacebookUserModel implements SingleTon{
    public String userID, imageUrl;
    private LoadingState loadingState = LoadingState.NOT_AVAILABLE;

    public final Signal<LoadingStateChangedSignal> loadingStateChangedSignal = SignalsBag.create(LoadingStateChangedSignal.class);

    public void setStartLoading() {
        setLoadingState(LoadingState.LOADING);
    }

    public void update() {
        Profile profile = Profile.getCurrentProfile();
        // With no profile, userID and imageUrl keep their earlier values; only the state drops to
        // NOT_AVAILABLE.
        if (profile == null) {
            setLoadingState(LoadingState.NOT_AVAILABLE);
            return;
        }
        userID = profile.getId();
        imageUrl = "https://graph.facebook.com/" + userID + "/picture?type=large";
        setLoadingState(LoadingState.COMPLETE);
    }

    public LoadingState getLoadingState() {
        return loadingState;
    }

    private void setLoadingState(LoadingState loadingState) {
        // Setting the same state twice dispatches nothing, so listeners see each transition once.
        if (loadingState == this.loadingState) {
            return;
        }
        this.loadingState = loadingState;
        loadingStateChangedSignal.dispatcher.handleLoadingStateChanged();
    }

    public void clear() {
        setLoadingState(LoadingState.NOT_AVAILABLE);
    }
}
