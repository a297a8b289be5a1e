/*
 * Runs TestPenguinId.main on a plain JVM, captures what it prints and checks the format, the
 * spread of picks and the average.
 */
package com.mibevia.crabsandshells;

import com.mibevia.crabsandshells.game.penguins.model.TestPenguinId;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The penguin draw check: a plain JVM run of its main. */
public class TestPenguinIdTest {

    @Test
    public void printsPicksPerPenguinAndTheAverageDrawsToCollectAll() {
        // The real stdout is restored in finally, so an exception in main cannot leave later
        // output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TestPenguinId.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Trimming drops the trailing line break, and \R splits on any line break.
        String[] lines = printed.toString().trim().split("\\R");
        // 29 lines of index and pick count, one per penguin, then one line with the average.
        assertEquals(30, lines.length);
        int[] picks = new int[29];
        for (int i = 0; i < 29; i++) {
            String[] line = lines[i].split(" ");
            assertEquals(String.valueOf(i), line[0]);
            picks[i] = Integer.parseInt(line[1]);
        }
        // The picks of all 29 penguins add up to 1000.
        assertEquals(1000, Arrays.stream(picks).sum());
        // weights 0.88^(i+1): about 123 picks of the first, 3 of the last
        assertTrue(picks[0] > 80 && picks[28] < 20);
        assertTrue(lines[29], lines[29].startsWith("Everage: "));
        // about 566 draws on average to collect all 29
        double average = Double.parseDouble(lines[29].substring("Everage: ".length()));
        // The bounds leave room for random spread around the expected average.
        assertTrue(lines[29], average > 520 && average < 610);
    }
}
