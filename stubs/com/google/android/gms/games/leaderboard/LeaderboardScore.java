// Stand-in for Google Play services (the on-device host app and Google's servers): one score on a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final String holder;
    private final String iconImageUrl;
    private final long rawScore;

    LeaderboardScore(String holder, String iconImageUrl, long rawScore) {
        this.holder = holder;
        this.iconImageUrl = iconImageUrl;
        this.rawScore = rawScore;
    }

    public String getScoreHolderDisplayName() {
        return holder;
    }

    public String getScoreHolderIconImageUrl() {
        return iconImageUrl;
    }

    public long getRawScore() {
        return rawScore;
    }
}
