/*
 * Top-level registrar for the score game. It chains the feature registrars for activities, social
 * sign-in, Drive, image loading, leaderboard, avatar, login, sound and developers. During settings
 * it asks for the Plus login and Games scopes and APIs. It declares no classes or signals of its
 * own.
 */
package com.mibevia.scoregame;

import com.mibevia.activity.ActivityRegistrar;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.drive.GoogleDriveRegistrar;
import com.mibevia.facebookwrapper.FacebookRegistrar;
import com.mibevia.googlewrapper.GoogleRegistrar;
import com.mibevia.googlewrapper.service.GoogleScopesAndApis;
import com.mibevia.scoregame.avatar.AvatarRegistrar;
import com.mibevia.scoregame.developers.DevelopersRegistrar;
import com.mibevia.scoregame.image_loader.ImageLoaderRegistrar;
import com.mibevia.scoregame.leaderboard.LeaderboardRegistrar;
import com.mibevia.scoregame.login.LoginRegistrar;
import com.mibevia.scoregame.sound.SoundRegistrar;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

public class ScoreGameRegistrar extends Registrar{
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
    }

    @Override
    protected void initRegistrars() {
        // Each child registrar is handed to the base through addRegistrar, in the order written
        // here.
        addRegistrar(new ActivityRegistrar());
        addRegistrar(new FacebookRegistrar());
        addRegistrar(new GoogleRegistrar());
        addRegistrar(new GoogleDriveRegistrar());
        addRegistrar(new ImageLoaderRegistrar());
        addRegistrar(new LeaderboardRegistrar());
        addRegistrar(new AvatarRegistrar());
        addRegistrar(new LoginRegistrar());
        addRegistrar(new SoundRegistrar());
        addRegistrar(new DevelopersRegistrar());
    }

    @Override
    protected void initSettings() {
        // The base settings run first. Plus and Games are then each requested twice, as an OAuth
        // scope and as a client API, on the same GoogleScopesAndApis object that Factory.inject
        // returns.
        super.initSettings();
        GoogleScopesAndApis scopesAndApis = Factory.inject(GoogleScopesAndApis.class);
        scopesAndApis.addScope(Plus.SCOPE_PLUS_LOGIN);
        scopesAndApis.addScope(Games.SCOPE_GAMES);

        scopesAndApis.addApi(Plus.API);
        scopesAndApis.addApi(Games.API);
    }
}
