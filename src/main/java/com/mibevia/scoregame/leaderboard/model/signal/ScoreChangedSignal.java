/*
 * Callback fired by ScoreModel after each score increment, before the backup is written.
 */
package com.mibevia.scoregame.leaderboard.model.signal;

public interface ScoreChangedSignal {
    void scoreChanged();
}
