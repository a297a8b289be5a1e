/*
 * Shows one image that reflects the current sound settings. The content view is a bare ImageView.
 * onCreate subscribes to settings-changed signals so each change triggers a redraw, then draws
 * once for the state at creation.
 */
package com.mibevia.scoregame.sound.view;

import android.widget.ImageView;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.Mediator;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.sound.model.SoundModel;
import com.mibevia.scoregame.sound.view.signals.SoundSettingsChangedSignal;

public class SoundMediator extends Mediator {
    private SoundModel soundModel = Factory.inject(SoundModel.class);

    @Override
    protected void initContentView() {
        ActivityContext activityContext = Factory.inject(ActivityContext.class);
        setContentView(new ImageView(activityContext.getContext()));
    }

    @Override
    protected void onCreate() {
        // Because SoundModel sends this signal for both flags, the icon refreshes after either
        // switch changes.
        SignalsBag.inject(SoundSettingsChangedSignal.class).addListener(new SoundSettingsChangedSignal() {

            @Override
            public void onBackgroundSoundChanged() {
                update();
            }
        });
        update();
    }

    public void update() {
        // The cast holds because initContentView sets an ImageView as the root.
        ImageView imageView = (ImageView) getRootView();
        // Both on shows music, effects only shows sound_effects, background only shows radio, and
        // neither shows quiet. Effects is tested first, so the order of the branches matters.
        if (soundModel.isEffectsOn() && soundModel.isBackgroundOn()) {
            imageView.setImageResource(R.raw.music);
        } else if (soundModel.isEffectsOn()) {
            imageView.setImageResource(R.raw.sound_effects);
        } else if (soundModel.isBackgroundOn()) {
            imageView.setImageResource(R.raw.radio);
        } else {
            imageView.setImageResource(R.raw.quiet);
        }
    }
}
