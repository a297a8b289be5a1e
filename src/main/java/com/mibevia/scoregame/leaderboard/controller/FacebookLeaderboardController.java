/*
 * Reacts to a Facebook logout by clearing the Facebook board in the leaderboard model. It uses the
 * same static descriptor the fetch command loads into, so the board that gets cleared is the one
 * that command fills.
 */
package com.mibevia.scoregame.leaderboard.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.scoregame.leaderboard.commands.FacebookFetchScoresCommand;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;

public class FacebookLeaderboardController implements FacebookLogoutSignal{

    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);

    @Override
    public void onFacebookLogout() {
        leaderboardModel.clear(FacebookFetchScoresCommand.LEADERBOARD_DATA);
    }
}
