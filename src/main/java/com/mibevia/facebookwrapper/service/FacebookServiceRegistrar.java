/*
 * Wires the service into the lifecycle: FacebookService receives the bootstrap signal and
 * FacebookActivityListener the activity-create signal, while no classes or child registrars are
 * registered.
 */
package com.mibevia.facebookwrapper.service;

import com.mibevia.activity.signals.ActivityCreateSignal;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;

public class FacebookServiceRegistrar extends Registrar {

	@Override
	protected void initClasses() {

	}

	@Override
	protected void initSignals(SignalsHelper signalsHelper) {
		signalsHelper.addListener(BootstrapTimeSignal.class, FacebookService.class);
		signalsHelper.addListener(ActivityCreateSignal.class, FacebookActivityListener.class);
	}

	@Override
	protected void initRegistrars() {
	}

}
