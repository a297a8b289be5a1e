package com.mibevia.crabsandshells.game;

import com.mibevia.crabsandshells.game.model.GameModel;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class GameModelTest {
    /** Every round has a winning box, 0 to 2, and each box wins about a third of the rounds. */
    @Test
    public void eachOfTheThreeBoxesWinsAboutAThird() {
        int[] wins = new int[3];
        for (int i = 0; i < 3000; i++) {
            int box = new GameModel().playGame();
            assertTrue("box " + box, box >= 0 && box < 3);
            wins[box]++;
        }
        for (int count : wins) {
            assertTrue("wins " + count, count > 800 && count < 1200);
        }
    }
}
