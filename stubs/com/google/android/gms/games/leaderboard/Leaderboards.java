// Stand-in for Google Play services (the on-device host app and Google's servers): leaderboards.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
    /** Kept for this JVM: leaderboard id to player to best raw score (all time, larger is better). */
    public static final Map<String, Map<String, Long>> scores = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        String player = GoogleApiClient.accountOf(client, Games.API);
        scores.computeIfAbsent(leaderboardId, k -> new HashMap<>()).merge(player, score, Math::max);
    }

    /** Up to maxResults scores, best first, in a window around the player's; every span gives all-time scores. */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(final GoogleApiClient client, final String leaderboardId,
                                                                   int span, int leaderboardCollection, final int maxResults) {
        // The collection argument is ignored as well, so social and public loads rank the same
        // players, where the real call limits the social collection to players the user knows.
        return new PendingResult<>(client, LoadScoresResult::new, () -> {
            String player = GoogleApiClient.accountOf(client, Games.API);
            List<Map.Entry<String, Long>> board = new ArrayList<>(
                    scores.getOrDefault(leaderboardId, Collections.emptyMap()).entrySet());
            board.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            int at = 0;
            for (int i = 0; i < board.size(); i++) {
                if (board.get(i).getKey().equals(player)) {
                    at = i;
                }
            }
            int from = Math.max(0, Math.min(at - maxResults / 2, board.size() - maxResults));
            List<LeaderboardScore> page = new ArrayList<>();
            for (Map.Entry<String, Long> e : board.subList(from, Math.min(board.size(), from + maxResults))) {
                page.add(new LeaderboardScore(e.getKey(), GoogleApiClient.photoOf(e.getKey()), e.getValue()));
            }
            return new LeaderboardScoreBuffer(page);
        });
    }

    public static final class LoadScoresResult implements Result {
        private final Status status;
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(Status status, LeaderboardScoreBuffer scores) {
            this.status = status;
            this.scores = scores;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
