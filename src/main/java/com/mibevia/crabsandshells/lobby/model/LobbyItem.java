/*
 * Plain data for one lobby tile: label, image resource and command class.
 */
package com.mibevia.crabsandshells.lobby.model;

import com.mibevia.androidlifecycle.utils.Command;

public class LobbyItem {
    public String title;
    public int imageId;
    public Class<? extends Command> commandClass;
}
