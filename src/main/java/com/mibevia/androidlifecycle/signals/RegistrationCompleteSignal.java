package com.mibevia.androidlifecycle.signals;

/**
 * Dispatched last when the bootstrap completes.
 */
public interface RegistrationCompleteSignal {
    void registrationCompleteHandler();
}
