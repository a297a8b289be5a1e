/*
 * Event the left menu raises right before capturing the game view.
 */
package com.mibevia.crabsandshells.game.view.left_menu.signals;

public interface ScreenShotSignal {
    void onScreenShot();
}
