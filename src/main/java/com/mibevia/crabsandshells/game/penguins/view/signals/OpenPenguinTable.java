/*
 * Request to show the penguin table, sent by GameScreen and handled by PenguinsTableScreen.
 */
package com.mibevia.crabsandshells.game.penguins.view.signals;

public interface OpenPenguinTable {
    void onOpenTable();
}
