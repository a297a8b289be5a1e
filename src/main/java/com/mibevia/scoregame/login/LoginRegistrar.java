/*
 * Wires login into the app by registering LoginScreen as a listener of ApplicationLoadedSignal, so
 * the login check runs once the app has loaded.
 */
package com.mibevia.scoregame.login;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.scoregame.activity.signals.ApplicationLoadedSignal;
import com.mibevia.scoregame.login.view.LoginScreen;

public class LoginRegistrar extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(ApplicationLoadedSignal.class, LoginScreen.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
