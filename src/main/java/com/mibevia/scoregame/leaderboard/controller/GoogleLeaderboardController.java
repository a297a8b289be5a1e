/*
 * Listens for Google service state changes and clears the Google board in the leaderboard model
 * when the state becomes NONE.
 */
package com.mibevia.scoregame.leaderboard.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.scoregame.leaderboard.commands.GoogleFetchScoresCommand;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;

public class GoogleLeaderboardController implements GoogleStateChangedSignal  {

    private GoogleService googleService = Factory.inject(GoogleService.class);
    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);

    @Override
    public void handleGoogleStateChanged() {
        // Only NONE is handled. Any other state falls through the switch and leaves the board
        // unchanged, so filling it stays the job of the fetch command.
        switch (googleService.getState()) {
            case NONE:
                leaderboardModel.clear(GoogleFetchScoresCommand.LEADERBOARD_DATA);
                break;
        }
    }
}
