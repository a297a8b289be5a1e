/*
 * Keeps the singleton stacking order of the three avatar options as a list of option indices, with
 * the front option first. After each successful bringToFront, it stores the list under a fixed key
 * and saves it through the drive app service. restore() swaps in a previously saved list if one
 * exists.
 */
package com.mibevia.scoregame.avatar.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.drive.service.DriveAppService;

import java.util.ArrayList;

public class AvatarModel implements SingleTon {

	public final DriveAppService driveAppService = Factory.inject(DriveAppService.class);
	private static final String AVATAR_BACKUP = "AvatarBackup";
	private ArrayList<Integer> order = new ArrayList<Integer>();

	public AvatarModel() {
		order.add(0);
		order.add(1);
		order.add(2);
	}

	public ArrayList<Integer> getOrder() {
		return order;
	}

	/**
	 * Moves index to the front and shifts the entries that were ahead of it back one place,
	 * keeping their relative order; for example, [0,1,2] with 2 becomes [2,0,1]. It returns false
	 * without changing or saving anything when index is already in front, and throws for an index
	 * outside the list.
	 */
	public boolean bringToFront(int index) {
		if (order.get(0) == index) {
			return false;
		}
		if (index < 0 || index > (order.size() - 1)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}

		Integer oldIndex = order.get(0);
		order.set(0, index);

		int currentIndex;
		for (int i = 1; i < order.size(); i++) {
			currentIndex = order.get(i);
			order.set(i, oldIndex);
			if (currentIndex == index) {
				break;
			}
			oldIndex = currentIndex;
		}

		backup();
		return true;
	}

	private void backup() {
		AvatarBackup avatarBackup = new AvatarBackup();
		avatarBackup.order = order;
		driveAppService.put(AVATAR_BACKUP, avatarBackup);
		driveAppService.save();
	}

	public void restore() {
		AvatarBackup avatarBackup = (AvatarBackup) driveAppService.get(AVATAR_BACKUP);
		if (avatarBackup != null) {
			order = avatarBackup.order;
		}
	}
}
