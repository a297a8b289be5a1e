/*
 * Listener contract with one no-argument callback, fired when login completes.
 */
package com.mibevia.scoregame.login.view.signals;

public interface LoginFlowCompleteSignal {
    void onLoginFlowComplete();
}
