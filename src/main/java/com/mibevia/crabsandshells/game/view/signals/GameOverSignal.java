package com.mibevia.crabsandshells.game.view.signals;

/**
 * Game result events. onWin carries the elapsed time in seconds.
 */
public interface GameOverSignal {
    void onWin(int seconds);

    void onLoose();

    void onUniquePenguinFound(int uniques);
}
