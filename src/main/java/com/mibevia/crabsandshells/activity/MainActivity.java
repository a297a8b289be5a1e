package com.mibevia.crabsandshells.activity;

import com.mibevia.scoregame.activity.ScoreActivity;

/**
 * The game's main activity; its screens open inside ScoreActivity's root layout.
 */
public class MainActivity extends ScoreActivity {
}
