/*
 * Callback sent through the signal bag each time PenguinsCounterModel adds a penguin.
 */
package com.mibevia.crabsandshells.game.penguins.model.signals;

public interface FoundNewPenguin {
    void onFoundNewPenguin();
}
