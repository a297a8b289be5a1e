/*
 * Registers the avatar module with the lifecycle framework; its only wiring routes the drive
 * restore signal to the avatar bootstrap controller, while class and child-registrar setup stay
 * empty.
 */
package com.mibevia.scoregame.avatar;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.scoregame.avatar.controller.AvatarBootstrapController;

public class AvatarRegistrar extends Registrar {

    @Override
    protected void initClasses() {
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(DriveRestoreSignal.class, AvatarBootstrapController.class);
    }

    @Override
    protected void initRegistrars() {
    }

}
