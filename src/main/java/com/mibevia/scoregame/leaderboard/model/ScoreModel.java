/*
 * Keeps the player's score count in memory, announces each increment through ScoreChangedSignal,
 * and writes it as a ScoreBackup to DriveAppService under one key; restore reads it back.
 */
package com.mibevia.scoregame.leaderboard.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.drive.service.DriveAppService;
import com.mibevia.scoregame.leaderboard.model.data.ScoreBackup;
import com.mibevia.scoregame.leaderboard.model.signal.ScoreChangedSignal;

public class ScoreModel implements SingleTon {

    private static final String SCORE_BACKUP = "ScoreBackup";
    private int score;
    private ScoreChangedSignal scoreChangedSignal = SignalsBag.inject(ScoreChangedSignal.class).dispatcher;
    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);

    public void add() {
        score++;
        // Listeners are notified before the backup is written.
        scoreChangedSignal.scoreChanged();
        backup();
    }

    private void backup() {
        ScoreBackup scoreBackup = new ScoreBackup();
        scoreBackup.score = score;
        driveAppService.put(SCORE_BACKUP, scoreBackup);
        driveAppService.save();
    }

    public int getScore() {
        return score;
    }

    /**
     * Leaves the score unchanged when no backup is stored, and fires no signal; a value of another
     * type stored under the key would throw ClassCastException at the cast.
     */
    public void restore() {
        ScoreBackup scoreBackup = (ScoreBackup) driveAppService.get(SCORE_BACKUP);
        if (scoreBackup != null) {
            score = scoreBackup.score;
        }
    }
}
