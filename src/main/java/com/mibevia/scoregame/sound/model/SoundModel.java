/*
 * Singleton holding the two sound switches, both on by default. Each setter updates its flag,
 * broadcasts a settings-changed signal and then writes both flags to the drive store as a
 * SoundBackup and saves. restore reads that backup back without broadcasting, so any listeners
 * must be refreshed separately.
 */
package com.mibevia.scoregame.sound.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.drive.service.DriveAppService;
import com.mibevia.scoregame.sound.view.signals.SoundSettingsChangedSignal;

public class SoundModel implements SingleTon {
    /**
     * Key under which the SoundBackup is stored in DriveAppService.
     */
    public static final String SOUND_BACKUP = "SoundBackup";

    private boolean effectsOn = true;
    private boolean backgroundOn = true;

    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);
    private Signal<SoundSettingsChangedSignal> settingsChangedSignalSignal = SignalsBag.inject(SoundSettingsChangedSignal.class);

    public boolean isEffectsOn() {
        return effectsOn;
    }

    public void setEffectSound(boolean isSoundIsOn) {
        this.effectsOn = isSoundIsOn;
        // Effect changes reuse onBackgroundSoundChanged, so listeners must re-read both flags
        // rather than assume which one changed.
        settingsChangedSignalSignal.dispatcher.onBackgroundSoundChanged();
        backup();
    }

    public boolean isBackgroundOn() {
        return backgroundOn;
    }

    public void setBackgroundSound(boolean isBackgroundSoundIsOn) {
        this.backgroundOn = isBackgroundSoundIsOn;
        settingsChangedSignalSignal.dispatcher.onBackgroundSoundChanged();
        backup();
    }

    private void backup() {
        SoundBackup backup = new SoundBackup();
        backup.effectsOn = effectsOn;
        backup.backgroundOn = backgroundOn;
        // Both flags are written every time, so the stored copy always mirrors the whole current
        // state.
        driveAppService.put(SOUND_BACKUP, backup);
        driveAppService.save();
    }

    public void restore() {
        SoundBackup backup = (SoundBackup) driveAppService.get(SOUND_BACKUP);
        // With no stored backup, the current values are kept, which are both true on a fresh
        // start.
        if (backup != null) {
            effectsOn = backup.effectsOn;
            backgroundOn = backup.backgroundOn;
        }
    }
}
