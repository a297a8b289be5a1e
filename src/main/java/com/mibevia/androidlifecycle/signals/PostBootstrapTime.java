package com.mibevia.androidlifecycle.signals;

/**
 * Dispatched when the bootstrap tasks are done, before RegistrationCompleteSignal.
 */
public interface PostBootstrapTime {
    void onPostBootstrapTime();
}
