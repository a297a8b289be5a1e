/*
 * Identifies a leaderboard source by an id and the logo drawable it shows.
 */
package com.mibevia.scoregame.leaderboard.model.data;

public class LeaderboardData {
    public final String id;
    public int logoResource;

    public LeaderboardData(String id) {
        this.id = id;
    }

    // Leaderboards are identified by their logo resource
    @Override
    public int hashCode() {
        return logoResource;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only hash codes, so two instances with different ids but the same logoResource
        // are equal, and a null argument throws NullPointerException. logoResource must stay fixed
        // while the object is a map key or list entry.
        return o.hashCode() == hashCode();
    }
}
