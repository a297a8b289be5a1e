/*
 * Registrar whose only wiring makes ImageLoaderController listen for RegistrationCompleteSignal,
 * so image loading is configured after registration; it adds no classes or child registrars.
 */
package com.mibevia.scoregame.image_loader;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;

public class ImageLoaderRegistrar extends Registrar {

    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(RegistrationCompleteSignal.class, ImageLoaderController.class);

    }

    @Override
    protected void initRegistrars() {

    }
}
