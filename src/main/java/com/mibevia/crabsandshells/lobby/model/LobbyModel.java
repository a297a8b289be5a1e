/*
 * Builds the five lobby entries in its constructor, pairing each raw image resource and title with
 * the command class to run. items keeps insertion order, so index 0 is Developers, index 1 is Play
 * Now and index 4 is Settings.
 */
package com.mibevia.crabsandshells.lobby.model;

import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.lobby.model.commands.DevelopersCommand;
import com.mibevia.crabsandshells.lobby.model.commands.LeaderboardCommand;
import com.mibevia.crabsandshells.lobby.model.commands.PlayNowCommand;
import com.mibevia.crabsandshells.lobby.model.commands.QuestCommand;
import com.mibevia.crabsandshells.lobby.model.commands.SettingsCommand;

import java.util.ArrayList;

public class LobbyModel implements SingleTon {
    /**
     * Public and mutable; within this class only the constructor fills it.
     */
    public ArrayList<LobbyItem> items = new ArrayList<LobbyItem>();


    public LobbyModel() {
        addItem(R.raw.linux, "Developers", DevelopersCommand.class);
        addItem(R.raw.video_game_controller, "Play Now", PlayNowCommand.class);
        addItem(R.raw.earn, "Quest", QuestCommand.class);
        addItem(R.raw.awards, "Leaderboard", LeaderboardCommand.class);
        addItem(R.raw.settings, "Settings", SettingsCommand.class);

    }

    /**
     * Stores the command class, not an instance, so no command object exists until other code
     * creates one from it.
     */
    private void addItem(int imageId, String title, Class<? extends Command> commandClass) {
        LobbyItem lobbyItem = new LobbyItem();
        lobbyItem.imageId = imageId;
        lobbyItem.title = title;
        lobbyItem.commandClass = commandClass;
        items.add(lobbyItem);
    }
}
