/*
 * Chooses the winning box for a round: playGame returns 0, 1 or 2, each equally likely.
 */
package com.mibevia.crabsandshells.game.model;

import com.mibevia.androidlifecycle.SingleTon;

public class GameModel implements SingleTon {
    public int playGame() {
        return (int) (Math.random() * 3);
    }
}
