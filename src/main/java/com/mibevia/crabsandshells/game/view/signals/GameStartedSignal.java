/*
 * Listener contract for the moment a game starts.
 */
package com.mibevia.crabsandshells.game.view.signals;

public interface GameStartedSignal {
    void onGameStarted();
}
