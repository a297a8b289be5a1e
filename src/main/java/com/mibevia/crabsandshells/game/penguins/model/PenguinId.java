package com.mibevia.crabsandshells.game.penguins.model;

import com.mibevia.crabsandshells.R;

import java.util.Arrays;
import java.util.Random;

public class PenguinId {

    private static final Random random = new Random();

    /**
     * A penguin's position in this array is what gets stored and compared. Earlier entries are
     * drawn far more often, so the order sets the rarity.
     */
    public static int penguins[] = new int[]{
            R.raw.penguin1,
            R.raw.penguin2,
            R.raw.penguin3,
            R.raw.penguin4,
            R.raw.penguin5,
            R.raw.penguin6,
            R.raw.penguin7,
            R.raw.penguin8,
            R.raw.penguin9,
            R.raw.penguin10,
            R.raw.penguin11,
            R.raw.penguin12,
            R.raw.penguin13,
            R.raw.penguin14,
            R.raw.penguin15,
            R.raw.penguin16,
            R.raw.penguin17,
            R.raw.penguin18,
            R.raw.penguin19,
            R.raw.penguin20,
            R.raw.penguin21,
            R.raw.penguin22,
            R.raw.penguin23,
            R.raw.penguin24,
            R.raw.penguin25,
            R.raw.penguin26,
            R.raw.penguin27,
            R.raw.penguin28,
            R.raw.penguin29,
    };

    /**
     * Returns an index into penguins, not a resource id.
     */
    public static int getRandomPenguin() {
        return pickANumber(penguins.length, 0.88);
    }

    /**
     * Index i has weight x^(i+1), so each index is less likely than the one before. With x = 0.88,
     * index 0 is about 36 times likelier than index 28. n must be at least 1.
     */
    private static int pickANumber(int n, double x) {
        // Use x to determine a probability distribution.
        // Use n for the range (0 up to n).
        double[] aux = new double[n];
        aux[0] = x;
        for (int i = 1; i < n; i++) {
            // aux holds running sums. For example, aux[0] = 0.88 and aux[1] = 0.88 + 0.7744 =
            // 1.6544.
            aux[i] = aux[i - 1] + Math.pow(x, i + 1);
        }

        // Get a uniformly-distributed random number in the range (0, last
        // entry in aux).
        double number = random.nextDouble() * aux[aux.length - 1];

        // Locate the random number in the aux array with a binary search
        // and return the index.
        int i = Arrays.binarySearch(aux, number);
        // The exact value wasn't found, so return the "insertion point".
        if (i < 0) {
            // The insertion point is the first running sum above the number. nextDouble is below
            // 1, so the result stays within 0 to n-1.
            i = -i - 1;
        }
        return i;
    }
}
