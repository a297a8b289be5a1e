package com.mibevia.activity.utils;

import com.mibevia.androidlifecycle.G;

/**
 * Sizes on the app's display.
 */
public class Pixel {

    /**
     * For example 10 dp at density 2 gives 20 pixels.
     */
    public static float dpToPixel(float dp) {
        return dp * G.app.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight() {
        return G.app.getResources().getDisplayMetrics().heightPixels;
    }
}
