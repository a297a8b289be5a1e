/*
 * Dialog with two switches bound to SoundModel. Each switch starts at the model's value. A click
 * flips the model flag, which makes SoundModel broadcast the change and save it to drive. Playback
 * then follows through the settings controller. Turning effects off also stops any effects already
 * playing.
 */
package com.mibevia.scoregame.sound.view;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.mibevia.activity.dialog.BaseDialog;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.sound.model.SoundModel;
import com.mibevia.scoregame.sound.model.SoundService;

public class SoundPreferencesPopup extends BaseDialog {

    private SoundModel soundModel = Factory.inject(SoundModel.class);
    private SoundService soundService = Factory.inject(SoundService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold both switch ids looked up below, or the casts receive null.
        setContentView(R.layout.lobby_sound_layout);
        setTitle("Sound Preferences");
        initSoundEffectsSwitch();
        initBackgroundSoundSwitch();
    }

    private void initBackgroundSoundSwitch() {
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.backgroudSoundSwitch);
        switchCompat.setChecked(soundModel.isBackgroundOn());
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value comes from negating the model flag rather than reading
                // isChecked(). The switch and the model stay in agreement because the switch was
                // set from the model when the dialog was created.
                if (soundModel.isBackgroundOn()) {
                    soundModel.setBackgroundSound(false);
                } else {
                    soundModel.setBackgroundSound(true);
                }
            }
        });
    }

    private void initSoundEffectsSwitch() {
        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.soundEffectsSwitch);
        switchCompat.setChecked(soundModel.isEffectsOn());
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundModel.isEffectsOn()) {
                    // Stopping happens before the flag is cleared, because playSound only blocks
                    // new effects and would leave effects already playing running.
                    soundService.stopAllNotLooping();
                    soundModel.setEffectSound(false);
                } else {
                    soundModel.setEffectSound(true);
                }
            }
        });
    }
}
