package com.mibevia.facebookwrapper.leaderboard;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;

/**
 * The Facebook leaderboard commands are injected where they are used, so nothing is wired here.
 */
public class LeaderboardRegistrar extends Registrar {

	@Override
	protected void initClasses() {
	}

	@Override
	protected void initSignals(SignalsHelper signalsHelper) {
	}

	@Override
	protected void initRegistrars() {
	}
}
