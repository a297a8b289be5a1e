/*
 * On a Drive restore, reloads the counters saved by MissionModel. The bootstrap scheduler passed
 * in is unused, so the restore runs immediately, inside the call.
 */
package com.mibevia.crabsandshells.missions.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.crabsandshells.missions.model.MissionModel;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;

public class MissionRestoreController implements SingleTon, DriveRestoreSignal
{
	private MissionModel missionModel = Factory.inject(MissionModel.class);

	@Override
	public void onRestore(Scheduler bootstrapScheduler)
	{
		missionModel.restore();
	}
}
