/*
 * Holds the avatar stacking order that the model saves and restores.
 */
package com.mibevia.scoregame.avatar.model;

import java.util.ArrayList;

public class AvatarBackup {
	public ArrayList<Integer> order;
}
