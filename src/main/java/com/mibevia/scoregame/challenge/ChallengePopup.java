/*
 * Plain dialog built on the context from the injected ActivityContext, with its window title bar
 * removed.
 */
package com.mibevia.scoregame.challenge;

import android.app.Dialog;
import android.view.Window;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;

public class ChallengePopup extends Dialog {

    public ChallengePopup()
    {
        super(Factory.inject(ActivityContext.class).getContext());
        // This must run before any content view is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
