package com.mibevia.googlewrapper.signals;

/**
 * This Signal should be defined as an observer for getting google state changes dispatches.
 */
public interface GoogleStateChangedSignal
{
    /**
     * Whenever a google service state is changed this signal will inform the observers
     * that the state has just changed.
     */
    void handleGoogleStateChanged();
}
