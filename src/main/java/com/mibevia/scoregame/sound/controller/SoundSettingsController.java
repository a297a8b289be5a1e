/*
 * Keeps playback in line with the background-sound setting and the app lifecycle. After
 * registration and on every settings change it starts or stops the looping background track. On
 * start, stop and destroy it resumes, pauses or releases the players held by SoundService.
 */
package com.mibevia.scoregame.sound.controller;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;
import com.mibevia.scoregame.sound.model.SoundModel;
import com.mibevia.scoregame.sound.model.SoundService;
import com.mibevia.scoregame.sound.view.signals.SoundSettingsChangedSignal;

public class SoundSettingsController implements RegistrationCompleteSignal, SingleTon,
        SoundSettingsChangedSignal, ApplicationLifeCycleSignal {
    private SoundModel soundModel = Factory.inject(SoundModel.class);
    private SoundService soundService = Factory.inject(SoundService.class);


    @Override
    public void registrationCompleteHandler() {
        updateSound();
    }

    @Override
    public void onBackgroundSoundChanged() {
        updateSound();
    }

    /**
     * This also runs for effect toggles, because SoundModel signals both kinds of change the same
     * way. When background is on, playSound releases the current loop and creates a new player, so
     * the track restarts from the beginning.
     */
    private void updateSound() {
        if (soundModel.isBackgroundOn()) {
            soundService.playSound(soundService.getBackgroundSoundId(), true);
        } else {
            soundService.stopAllLooping();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        soundService.stopAllLooping();
        soundService.stopAllNotLooping();
    }

    @Override
    public void onStart() {
        // Effects are released before resume, so only the looping background sound continues when
        // the app returns.
        soundService.stopAllNotLooping();
        soundService.resume();
    }

    @Override
    public void onStop() {
        soundService.pause();
    }
}
