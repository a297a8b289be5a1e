/*
 * Holds score lists fetched per leaderboard source, flattens them into the single list the adapter
 * shows, and tracks a loading state. Callers mark a source pending with startLoading and drop it
 * with stopLoad, or hand its entries to update and remove them with clear. update and clear
 * rebuild items through updateItems and merge, where entries with the same name collapse into one
 * row that carries both sources. State changes and data changes each go out through their own
 * injected signal dispatcher.
 */
package com.mibevia.scoregame.leaderboard.model;

import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.scoregame.leaderboard.model.data.BoardItem;
import com.mibevia.scoregame.leaderboard.model.data.LeaderboardData;
import com.mibevia.scoregame.leaderboard.model.signal.LeaderboardDataChangedSignal;
import com.mibevia.scoregame.leaderboard.model.signal.LeaderboardStateChangedSignal;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaderboardModel implements SingleTon {
    /**
     * Rows are in HashMap iteration order, not sorted by score, with one CHALLENGE row always last
     * once updateItems has run; the list is empty until then.
     */
    private ArrayList<BoardItem> items = new ArrayList<>();
    private State state = State.IDEAL;
    /**
     * Holds sources passed to startLoading and not yet to stopLoad; contains uses
     * LeaderboardData.equals, so sources match by logoResource.
     */
    private ArrayList<LeaderboardData> leaderboardsIds = new ArrayList<>();
    /**
     * Keeps the latest entry list per source; calling update with an equal key replaces the
     * earlier list.
     */
    private HashMap<LeaderboardData, ArrayList<BoardItem>> leaderboards = new HashMap<>();
    private LeaderboardStateChangedSignal leaderboardStateChangedSignal = SignalsBag.inject(LeaderboardStateChangedSignal.class).dispatcher;
    private LeaderboardDataChangedSignal leaderboardDataChangedSignal = SignalsBag.inject(LeaderboardDataChangedSignal.class).dispatcher;

    /**
     * Ignores a source that is already pending. Only an IDEAL model moves to LOADING; a CONNECTED
     * one keeps its state while another source loads.
     */
    public void startLoading(LeaderboardData data) {
        if (!leaderboardsIds.contains(data)) {
            leaderboardsIds.add(data);
            switch (state) {
                case IDEAL:
                    setState(State.LOADING);
                    break;
            }
        }
    }

    /**
     * Returns to IDEAL only when the source was pending, no entries are stored in leaderboards,
     * and the state is still LOADING; otherwise the state is left alone.
     */
    public void stopLoad(LeaderboardData data) {
        if (leaderboardsIds.contains(data)) {
            leaderboardsIds.remove(data);
            if (leaderboards.size() <= 0) {
                switch (state) {
                    case LOADING:
                        setState(State.IDEAL);
                        break;
                }
            }
        }
    }

    public void update(ArrayList<BoardItem> boardItems, LeaderboardData data) {
        leaderboards.put(data, boardItems);
        updateItems();
        // Sets the state before the data signal goes out, so state listeners run first; setState
        // fires only if the state was not already CONNECTED.
        setState(State.CONNECTED);
        leaderboardDataChangedSignal.onLeaderboardDataChanged();
    }

    public void clear(LeaderboardData data) {
        leaderboards.remove(data);
        updateItems();
        // Once the last source is removed, items still holds the CHALLENGE row, yet the state
        // drops to IDEAL.
        if (leaderboards.size() == 0) {
            setState(State.IDEAL);
        } else {
            setState(State.CONNECTED);
        }
        leaderboardDataChangedSignal.onLeaderboardDataChanged();
    }

    private void updateItems() {
        HashMap<String, BoardItem> hashMap = new HashMap<>();
        ArrayList<BoardItem> boardItems = new ArrayList<>();

        // Entries with the same name from different leaderboards are merged into one
        for (LeaderboardData leaderboardData : leaderboards.keySet()) {
            ArrayList<BoardItem> items = leaderboards.get(leaderboardData);
            for (BoardItem boardItem : items) {
                // source1 and source2 are reset on the stored objects themselves, so a rebuild
                // never keeps a second source left over from an earlier merge.
                boardItem.source1 = leaderboardData;
                boardItem.source2 = null;
                // put returns the entry already stored under this name, if any. Example: name A
                // from source X, then A from source Y, merge into one row with source1 X and
                // source2 Y.
                BoardItem oldItem = hashMap.put(boardItem.name, boardItem);
                if (oldItem != null) {
                    boardItem = merge(oldItem, boardItem);
                    hashMap.put(boardItem.name, boardItem);
                }
            }
        }

        for (BoardItem boardItem : hashMap.values()) {
            boardItems.add(boardItem);
        }

        // The trailing CHALLENGE row has no name, score or source; the adapter renders it with the
        // invite layout.
        BoardItem boardItem = new BoardItem();
        boardItem.type = Type.CHALLENGE;
        boardItems.add(boardItem);

        this.items = boardItems;
    }

    /**
     * Fills a missing or empty imageUrl on either entry from the other before choosing a base. The
     * id check looks only at the earlier entry: if that entry's source is not "Facebook", the
     * result is a copy of the later entry; otherwise the earlier object itself is reused.
     */
    private BoardItem merge(BoardItem boardItem1, BoardItem boardItem2) {
        checkImage(boardItem1, boardItem2);
        checkImage(boardItem2, boardItem1);

        // The Facebook entry is kept as the base when present
        BoardItem item = boardItem2.clone();
        if (boardItem1.source1.id.equals("Facebook")) {
            item = boardItem1;
        }

        item.source1 = boardItem1.source1;
        item.source2 = boardItem2.source1;
        return item;
    }

    private void checkImage(BoardItem boardItem1, BoardItem boardItem2) {
        if (boardItem1.imageUrl == null || boardItem1.imageUrl.isEmpty()) {
            boardItem1.imageUrl = boardItem2.imageUrl;
        }
    }

    public ArrayList<BoardItem> getItems() {
        return items;
    }

    public State getState() {
        return state;
    }

    /**
     * Fires the state signal only on an actual change, so repeated update calls notify once.
     */
    private void setState(State state) {
        if (this.state != state) {
            this.state = state;
            leaderboardStateChangedSignal.onLeaderboardStateChanged();
        }
    }

    public enum State {
        LOADING, CONNECTED, IDEAL
    }

    public enum Type {
        SCORE(0), CHALLENGE(1);

        public final int id;

        private Type(int id) {
            this.id = id;
        }
    }
}
