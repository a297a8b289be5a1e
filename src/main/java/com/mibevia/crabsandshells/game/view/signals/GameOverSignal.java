package com.mibevia.crabsandshells.game.view.signals;

/**
 * Game result events. onWin and onUniquePenguinFound carry the found penguin's index in
 * PenguinId.penguins.
 */
public interface GameOverSignal {
    void onWin(int penguinIndex);

    void onLoose();

    void onUniquePenguinFound(int penguinIndex);
}
