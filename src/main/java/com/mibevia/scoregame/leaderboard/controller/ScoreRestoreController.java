/*
 * Responds to a Drive restore signal by having the score model restore its score. The leaderboard
 * registrar maps DriveRestoreSignal to this class.
 */
package com.mibevia.scoregame.leaderboard.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.scoregame.leaderboard.model.ScoreModel;

public class ScoreRestoreController implements DriveRestoreSignal {

    private ScoreModel scoreModel = Factory.inject(ScoreModel.class);

    @Override
    public void onRestore(Scheduler bootstrapScheduler) {
        scoreModel.restore();
    }
}
