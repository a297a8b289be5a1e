/*
 * On a drive restore event, reloads the saved sound flags into the shared SoundModel.
 */
package com.mibevia.scoregame.sound.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.scoregame.sound.model.SoundModel;

public class SoundRestoreController implements DriveRestoreSignal {

    private SoundModel soundModel = Factory.inject(SoundModel.class);

    @Override
    public void onRestore(Scheduler bootstrapScheduler) {
        // restore() copies the saved flags without dispatching a settings-changed signal, so
        // playback and icons are not refreshed by this call.
        soundModel.restore();
    }
}
