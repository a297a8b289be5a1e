/*
 * Callback told when typed text starts playing and when it finishes.
 */
package com.mibevia.crabsandshells.missions.view.story_player;

public interface TextCallback {

    void onStart();

    void onComplete();
}
