/*
 * Responds to the drive restore signal by reloading the saved avatar stacking order into the
 * injected avatar model.
 */
package com.mibevia.scoregame.avatar.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.scoregame.avatar.model.AvatarModel;

public class AvatarBootstrapController implements DriveRestoreSignal {
	private AvatarModel avatarModel = Factory.inject(AvatarModel.class);

	@Override
	public void onRestore(Scheduler bootstrapScheduler) {
		avatarModel.restore();
	}
}
