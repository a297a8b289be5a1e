/*
 * Plain holder for the score that ScoreModel saves to and reads from DriveAppService.
 */
package com.mibevia.scoregame.leaderboard.model.data;

public class ScoreBackup {
    public int score;
}
