/*
 * Load states FacebookUserModel reports; it starts at NOT_AVAILABLE.
 */
package com.mibevia.facebookwrapper.utils.loading_state;

public enum LoadingState {
    LOADING,
    COMPLETE,
    ERROR,
    NOT_AVAILABLE
}
