/*
 * Wires the sound feature into the signal system by mapping each signal type to the controller
 * class that handles it. Settings changes, application lifecycle events and registration
 * completion all go to SoundSettingsController, so one object keeps playback in step with both the
 * settings and the app state. Drive restore events go to SoundRestoreController, which only
 * reloads stored flags. initClasses and initRegistrars are left empty, so this registrar adds
 * listeners only and no child registrars.
 */
package com.mibevia.scoregame.sound;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.scoregame.sound.controller.SoundRestoreController;
import com.mibevia.scoregame.sound.controller.SoundSettingsController;
import com.mibevia.scoregame.sound.view.signals.SoundSettingsChangedSignal;

public class SoundRegistrar extends Registrar {

    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(SoundSettingsChangedSignal.class, SoundSettingsController.class);
        signalsHelper.addListener(ApplicationLifeCycleSignal.class, SoundSettingsController.class);
        signalsHelper.addListener(RegistrationCompleteSignal.class, SoundSettingsController.class);
        signalsHelper.addListener(DriveRestoreSignal.class, SoundRestoreController.class);
    }

    @Override
    protected void initRegistrars() {

    }
}
