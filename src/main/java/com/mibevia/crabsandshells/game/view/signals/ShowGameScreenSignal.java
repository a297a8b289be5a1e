/*
 * Listener contract for requests to show the game screen.
 */
package com.mibevia.crabsandshells.game.view.signals;

public interface ShowGameScreenSignal {
    void onShowGameScreen();
}
