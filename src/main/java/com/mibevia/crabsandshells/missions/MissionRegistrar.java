/*
 * Registers the mission listeners. MissionScreen handles requests to show the missions and the
 * game screen, MissionController handles game-over results, and MissionRestoreController handles
 * Drive restores. No registrars or classes are added beyond these signal listeners.
 */
package com.mibevia.crabsandshells.missions;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.crabsandshells.game.view.signals.GameOverSignal;
import com.mibevia.crabsandshells.game.view.signals.ShowGameScreenSignal;
import com.mibevia.crabsandshells.missions.controller.MissionController;
import com.mibevia.crabsandshells.missions.controller.MissionRestoreController;
import com.mibevia.crabsandshells.missions.view.MissionScreen;
import com.mibevia.crabsandshells.missions.view.signals.ShowMissionSignal;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;

public class MissionRegistrar extends Registrar
{
    @Override
    protected void initRegistrars()
    {

    }

    @Override
    protected void initClasses()
    {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper)
    {
		signalsHelper.addListener(ShowMissionSignal.class, MissionScreen.class);
		signalsHelper.addListener(ShowGameScreenSignal.class, MissionScreen.class);
		// A won game therefore reaches MissionController.onWin, which adds one penguin to the
		// current mission.
		signalsHelper.addListener(GameOverSignal.class, MissionController.class);
		signalsHelper.addListener(DriveRestoreSignal.class, MissionRestoreController.class);
    }
}
