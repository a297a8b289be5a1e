/*
 * Refreshes both boards by running the Google fetch and then the Facebook fetch. Each command
 * reports its own loading state and results to the leaderboard model.
 */
package com.mibevia.scoregame.leaderboard.commands;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;

public class UpdateLeaderboardCommand implements Command {

    private GoogleFetchScoresCommand googleFetchScoresCommand = Factory.inject(GoogleFetchScoresCommand.class);
    private FacebookFetchScoresCommand facebookFetchScoresCommand = Factory.inject(FacebookFetchScoresCommand.class);

    @Override
    public void execute() {
        googleFetchScoresCommand.execute();
        facebookFetchScoresCommand.execute();
    }
}
