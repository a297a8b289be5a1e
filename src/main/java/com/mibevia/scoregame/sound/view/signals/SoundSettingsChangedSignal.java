package com.mibevia.scoregame.sound.view.signals;

/**
 * Dispatched by SoundModel when either sound setting changes.
 */
public interface SoundSettingsChangedSignal {
    void onBackgroundSoundChanged();
}
