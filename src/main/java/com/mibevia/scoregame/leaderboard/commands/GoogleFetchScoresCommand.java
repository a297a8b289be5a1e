/*
 * Loads player-centred scores from the Google Play Games leaderboard and publishes them to the
 * shared leaderboard model under its own board descriptor. execute marks the board as loading and
 * hands the asynchronous load to the exit controller together with its callback. The callback
 * either stops loading on a failed status, or converts the score buffer into BoardItems. The model
 * update is then posted to the main thread.
 */
package com.mibevia.scoregame.leaderboard.commands;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.utils.GoogleExitController;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;
import com.mibevia.scoregame.leaderboard.model.data.BoardItem;
import com.mibevia.scoregame.leaderboard.model.data.LeaderboardData;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;

public class GoogleFetchScoresCommand implements Command {

    public static final LeaderboardData LEADERBOARD_DATA = new LeaderboardData("Google");

    static {
        LEADERBOARD_DATA.logoResource = R.raw.google_logo;
    }

    private GoogleService googleService = Factory.inject(GoogleService.class);
    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);
    private GoogleExitController exitController = Factory.inject(GoogleExitController.class);

    @Override
    public void execute() {

        leaderboardModel.startLoading(LEADERBOARD_DATA);

        GoogleApiClient googleApiClient = googleService.getGoogleApiClient();
        // ScoreController submits with this same string resource, so submitting and loading
        // address one leaderboard.
        String leaderboardId = G.app.getString(R.string.leaderboard_id);
        int span = 2;
        // Caps how many entries one load returns, here 25.
        int pageSize = 25;
        exitController.addResult(Games.Leaderboards.loadPlayerCenteredScores(googleApiClient, leaderboardId, span, 1, pageSize), new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(final Leaderboards.LoadScoresResult loadScoresResult) {
                // On a failed status the board leaves loading without an update, matching the
                // Facebook error path.
                if (!loadScoresResult.getStatus().isSuccess()) {
                    leaderboardModel.stopLoad(LEADERBOARD_DATA);
                    return;
                }

                final LeaderboardScoreBuffer scores = loadScoresResult.getScores();

                // The buffer is read here, inside the callback and before the post, so only the
                // finished list crosses over to the main thread.
                final ArrayList<BoardItem> boardItems = convertToBoardItems(scores);
                G.main.post(new Runnable() {
                    @Override
                    public void run() {
                        leaderboardModel.update(boardItems, LEADERBOARD_DATA);
                    }
                });
            }
        });
    }

    private ArrayList<BoardItem> convertToBoardItems(LeaderboardScoreBuffer scores) {
        ArrayList<BoardItem> boardItems = new ArrayList<BoardItem>();

        // Each score contributes its holder's icon URL, display name and raw score. A buffer with
        // zero entries yields an empty list, which is still passed to update.
        for (int i = 0; i < scores.getCount(); i++) {
            LeaderboardScore leaderboardScore = scores.get(i);
            BoardItem boardItem = new BoardItem();
            boardItem.imageUrl = leaderboardScore.getScoreHolderIconImageUrl();
            boardItem.name = leaderboardScore.getScoreHolderDisplayName();
            boardItem.score = leaderboardScore.getRawScore();
            boardItems.add(boardItem);
        }
        return boardItems;
    }
}
