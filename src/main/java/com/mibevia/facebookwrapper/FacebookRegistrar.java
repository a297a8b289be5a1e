/*
 * Registers the Facebook service, user and leaderboard registrars as children of one lifecycle
 * Registrar, and adds no classes or signals of its own.
 */
package com.mibevia.facebookwrapper;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.facebookwrapper.leaderboard.LeaderboardRegistrar;
import com.mibevia.facebookwrapper.service.FacebookServiceRegistrar;
import com.mibevia.facebookwrapper.user.UserRegistrar;

public class FacebookRegistrar extends Registrar {

    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {

    }

    @Override
    protected void initRegistrars() {
        // Children are added in this order: service first, then user, then leaderboard.
        addRegistrar(new FacebookServiceRegistrar());
        addRegistrar(new UserRegistrar());
        addRegistrar(new LeaderboardRegistrar());
    }
}
