/*
 * One entry of the penguin collection holds a position in PenguinId.penguins, a win count, and a
 * flag saying the grid has played its entry animation. Both constructors start with count 0 and
 * the flag false, and the no-argument one leaves the index at 0.
 */
package com.mibevia.crabsandshells.game.penguins.model;

public class PenguinItemData {
    private int penguinIndex;
    private int penguinCount;
    private boolean isPenguinAnimationHasBeenShow;


    public PenguinItemData() {
        penguinCount = 0;
        setPenguinAnimationHasBeenShow(false);
    }

    public PenguinItemData(int penguinIndex) {
        setPenguinIndex(penguinIndex);
        penguinCount = 0;
        setPenguinAnimationHasBeenShow(false);
    }

    /**
     * Maps the stored index to its raw resource id; an index outside 0 to 28 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getPenguinId() {
        return PenguinId.penguins[penguinIndex];
    }

    public int getPenguinCount() {
        return penguinCount;
    }

    public void setPenguinCount(int penguinCount) {
        this.penguinCount = penguinCount;
    }

    public boolean isPenguinAnimationHasBeenShow() {
        return isPenguinAnimationHasBeenShow;
    }

    public void setPenguinAnimationHasBeenShow(boolean isPenguinAnimationHasBeenShow) {
        this.isPenguinAnimationHasBeenShow = isPenguinAnimationHasBeenShow;
    }

    public void setPenguinIndex(int penguinIndex) {
        this.penguinIndex = penguinIndex;
    }

    /**
     * Compares the index, not the resource id that getPenguinId returns.
     */
    public boolean isIndex(int penguinIdToCheck) {
        return penguinIndex == penguinIdToCheck;
    }
}
