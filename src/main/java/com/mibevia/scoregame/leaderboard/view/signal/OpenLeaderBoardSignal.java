/*
 * Callback contract for a signal asking the leaderboard to open.
 */
package com.mibevia.scoregame.leaderboard.view.signal;

public interface OpenLeaderBoardSignal {
    void openLeaderBoardHandler();
}
