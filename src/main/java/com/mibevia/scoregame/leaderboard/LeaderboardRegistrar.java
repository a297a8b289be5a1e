/*
 * Wires the leaderboard feature into the app's lifecycle framework. It maps each signal type to
 * the class that reacts to it, and registers the Facebook write permission that score fetching
 * depends on. The empty hooks mean this registrar adds no classes and no nested registrars of its
 * own.
 */
package com.mibevia.scoregame.leaderboard;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.facebookwrapper.permissions.FacebookPermission;
import com.mibevia.facebookwrapper.permissions.FacebookPermissions;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.controller.FacebookLeaderboardController;
import com.mibevia.scoregame.leaderboard.controller.GoogleLeaderboardController;
import com.mibevia.scoregame.leaderboard.controller.ScoreController;
import com.mibevia.scoregame.leaderboard.controller.ScoreRestoreController;
import com.mibevia.scoregame.leaderboard.model.signal.ScoreChangedSignal;
import com.mibevia.scoregame.leaderboard.view.LeaderBoardScreen;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class LeaderboardRegistrar extends Registrar {

    @Override
    protected void initClasses() {
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        // Each pairing routes a signal type to a listener class. Opening the leaderboard view goes
        // to the screen, and the following lines connect score changes, Drive restores, Facebook
        // logout and Google state changes to their controllers.
        signalsHelper.addListener(OpenLeaderBoardSignal.class, LeaderBoardScreen.class);
        signalsHelper.addListener(ScoreChangedSignal.class, ScoreController.class);
        signalsHelper.addListener(DriveRestoreSignal.class,ScoreRestoreController.class);
        signalsHelper.addListener(FacebookLogoutSignal.class, FacebookLeaderboardController.class);
        signalsHelper.addListener(GoogleStateChangedSignal.class, GoogleLeaderboardController.class);
    }

    @Override
    protected void initRegistrars() {
    }

    @Override
    protected void initSettings() {
        // Base settings are applied first, so this registrar's permission is added after whatever
        // the parent sets up.
        super.initSettings();

        FacebookPermissions permissions = Factory.inject(FacebookPermissions.class);
        FacebookPermission permission = Factory.inject(FacebookPermission.class);
        // This name must match the string FacebookFetchScoresCommand checks before fetching. If
        // the permission is not granted, that command stops the Facebook board's loading instead
        // of requesting scores.
        permission.permission = "publish_actions";
        permission.requestPermissionMessage = R.string.allow_publish_score;
        permissions.addWritePermission(permission);

    }
}
