/*
 * Registrar for the lobby that adds no classes or child registrars and only subscribes LobbyScreen
 * to two signals, so the lobby screen reacts when the login flow finishes and when the application
 * has loaded.
 */
package com.mibevia.crabsandshells.lobby;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.crabsandshells.lobby.view.LobbyScreen;
import com.mibevia.scoregame.activity.signals.ApplicationLoadedSignal;
import com.mibevia.scoregame.login.view.signals.LoginFlowCompleteSignal;

public class LobbyScreenRegister extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(LoginFlowCompleteSignal.class, LobbyScreen.class);
        signalsHelper.addListener(ApplicationLoadedSignal.class, LobbyScreen.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
