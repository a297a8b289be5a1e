/*
 * Callback fired by LeaderboardModel after its merged items are rebuilt; LeaderBoardScreen uses it
 * to refresh the list.
 */
package com.mibevia.scoregame.leaderboard.model.signal;

public interface LeaderboardDataChangedSignal {
    void onLeaderboardDataChanged();
}
