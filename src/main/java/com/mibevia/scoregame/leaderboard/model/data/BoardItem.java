/*
 * One leaderboard row: a player's name, image and score, the one or two sources it came from, and
 * whether it is a score row or the challenge row.
 */
package com.mibevia.scoregame.leaderboard.model.data;

import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;

public class BoardItem {

    public String imageUrl;
    public String name;
    public long score;
    public LeaderboardData source1;
    public LeaderboardData source2;
    public LeaderboardModel.Type type = LeaderboardModel.Type.SCORE;

    /**
     * Copies every field except source2 and type, so the copy has no second source and is of type
     * SCORE.
     */
    @Override
    public BoardItem clone() {
        BoardItem boardItem = new BoardItem();
        boardItem.imageUrl = imageUrl;
        boardItem.name = name;
        boardItem.score = score;
        boardItem.source1 = source1;
        return boardItem;
    }
}
