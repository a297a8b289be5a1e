/*
 * Pushes the current score to both leaderboards whenever a score-change signal arrives. Facebook
 * submission always goes through its command, while Google submission happens only when the API
 * client is connected.
 */
package com.mibevia.scoregame.leaderboard.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.facebookwrapper.leaderboard.commands.FacebookSubmitScoreCommand;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.model.ScoreModel;
import com.mibevia.scoregame.leaderboard.model.signal.ScoreChangedSignal;
import com.google.android.gms.games.Games;

public class ScoreController implements ScoreChangedSignal, SingleTon {

    private ScoreModel scoreModel = Factory.inject(ScoreModel.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private FacebookSubmitScoreCommand facebookSubmitScoreCommand = Factory.inject(FacebookSubmitScoreCommand.class);


    @Override
    public void scoreChanged() {
        updateFacebookScore();
        updateGoogleScore();
    }

    private void updateGoogleScore() {
        if (googleService.getGoogleApiClient().isConnected()) {
            // Uses the same leaderboard id resource that GoogleFetchScoresCommand reads, so
            // submission and loading target one leaderboard.
            Games.Leaderboards.submitScore(googleService.getGoogleApiClient(), G.app.getString(R.string.leaderboard_id), scoreModel.getScore());
        }
    }

    private void updateFacebookScore() {
        // The score is set on the injected command before execute, so each run submits the value
        // read from the model at that moment.
        facebookSubmitScoreCommand.score = scoreModel.getScore();
        facebookSubmitScoreCommand.execute();
    }
}
