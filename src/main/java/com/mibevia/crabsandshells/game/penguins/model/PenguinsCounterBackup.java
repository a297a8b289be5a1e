/*
 * Wrapper that carries the penguin list into the Drive service under one key.
 */
package com.mibevia.crabsandshells.game.penguins.model;

import java.util.ArrayList;

public class PenguinsCounterBackup {
    public ArrayList<PenguinItemData> penguinsData;
}
