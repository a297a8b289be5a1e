package com.mibevia.scoregame.leaderboard.view.view_holders;

import java.util.ArrayList;

/**
 * Handles result fo friends query
 */

public interface FriendsReceivedCallback {
    /**
     * Items are untyped Objects; the receiver must know their concrete type.
     */
    void onFriendsReceived(ArrayList<Object> friends);
}
