/*
 * Empty dialog shell on the injected ActivityContext's context; unlike ChallengePopup it keeps the
 * default title bar.
 */
package com.mibevia.scoregame.facebook;

import android.app.Dialog;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;

public class FacebookImagePopup extends Dialog {
    public FacebookImagePopup() {
        super(Factory.inject(ActivityContext.class).getContext());
    }
}
