package com.mibevia.activity.utils;

/**
 * Distinct ints, for request codes: from 1000 up, clear of the small fixed codes and within the
 * 16 bits an activity accepts.
 */
public class Unique {
    private static int next = 1000;

    public static synchronized int getUniqueInt() {
        return next++;
    }
}
