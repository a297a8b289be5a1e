/*
 * Connects the Drive restore step to the penguin collection: on a restore signal it asks the
 * shared PenguinsCounterModel to reload its saved list, which replaces the in-memory list when a
 * backup exists. The scheduler passed in is not used.
 */
package com.mibevia.crabsandshells.game.penguins.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.crabsandshells.game.penguins.model.PenguinsCounterModel;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;

public class PenguinsRestoreController implements DriveRestoreSignal {

    private PenguinsCounterModel penguinsCounterModel = Factory.inject(PenguinsCounterModel.class);

    @Override
    public void onRestore(Scheduler bootstrapScheduler) {
        penguinsCounterModel.restore();
    }
}
