/*
 * Registrar for the developers feature: it makes DevelopersScreen the listener for
 * ShowDevelopersScreenSignal and adds no classes or child registrars.
 */
package com.mibevia.scoregame.developers;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.scoregame.developers.view.DevelopersScreen;
import com.mibevia.scoregame.developers.view.signals.ShowDevelopersScreenSignal;

public class DevelopersRegistrar extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        // The class is passed, not an instance, and DevelopersScreen implements the signal
        // interface whose onShowDevelopers opens the screen.
        signalsHelper.addListener(ShowDevelopersScreenSignal.class, DevelopersScreen.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
