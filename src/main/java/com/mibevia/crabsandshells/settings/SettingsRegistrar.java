/*
 * Registrar that wires SettingsScreen as the listener for ShowSettingsSignal and registers no
 * classes or nested registrars.
 */
package com.mibevia.crabsandshells.settings;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.crabsandshells.settings.view.SettingsScreen;
import com.mibevia.crabsandshells.settings.view.signals.ShowSettingsSignal;

public class SettingsRegistrar  extends Registrar{
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(ShowSettingsSignal.class, SettingsScreen.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
