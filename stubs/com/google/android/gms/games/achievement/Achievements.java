// Stand-in for Google Play services (the on-device host app and Google's servers): the player's achievements.
package com.google.android.gms.games.achievement;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.Map;

public final class Achievements {
    /** Kept for this JVM: player + "/" + achievement id to steps reached, Integer.MAX_VALUE once unlocked. */
    public static final Map<String, Integer> steps = new HashMap<>();

    private static String key(GoogleApiClient client, String id) {
        return GoogleApiClient.accountOf(client, Games.API) + "/" + id;
    }

    public void unlock(GoogleApiClient client, String id) {
        steps.put(key(client, id), Integer.MAX_VALUE);
    }

    /** Steps never go back. */
    public void setSteps(GoogleApiClient client, String id, int numSteps) {
        steps.merge(key(client, id), numSteps, Math::max);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, GoogleApiClient.accountOf(client, Games.API));
    }
}
