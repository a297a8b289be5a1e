/*
 * Callback FacebookUserModel dispatches whenever its loading state actually changes.
 */
package com.mibevia.facebookwrapper.utils.loading_state.signal;

public interface LoadingStateChangedSignal {
    void handleLoadingStateChanged();
}
