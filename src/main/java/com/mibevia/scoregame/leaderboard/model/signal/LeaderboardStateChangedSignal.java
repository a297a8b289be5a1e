/*
 * Callback fired by LeaderboardModel only when its state actually changes; listeners read the new
 * state from the model.
 */
package com.mibevia.scoregame.leaderboard.model.signal;

public interface LeaderboardStateChangedSignal {
    void onLeaderboardStateChanged();
}
