/*
 * Random captions for the result popups in GameScreen, with one array for wins and one for losses.
 */
package com.mibevia.crabsandshells.game.view;

import java.util.Random;

public class PopupText {
    private static final Random random = new Random();

    public static String[] winPopupText = new String[]{
                "Luck is aground you!",
                "Yep, this is it!",
                "This is how success looks like",
                "Got ya",
                "Yes, yes yes!",
                "Nothing can go wrong now :)",
                "You are unstoppable!",
                "You are unbreakable!",
                "You are a penguin Magnet!",

        };

        public static String[] loosePopupText = new String[]{
            "Not here",
            "It's not here",
            "Where is it?",
            "Keep trying",
            "You were so close...",
            "May be now?",
            "So what you going to do about it?",
            "You found nothing here",
            "Impossible, or is it?",
    };

    /**
     * The index is bounded by the loss array's length, but GameScreen uses it for both arrays, so
     * the two must keep the same length, currently nine each.
     */
    public static int getRandomIndex() {
        return random.nextInt(loosePopupText.length);
    }
}
