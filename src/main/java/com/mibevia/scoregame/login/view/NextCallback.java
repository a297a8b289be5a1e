package com.mibevia.scoregame.login.view;

/**
 * Callback for when next button is click
 */

public interface NextCallback {
    /**
     * Called when the user moves on, either by skipping or after signing in.
     */
    void onNext();
}
