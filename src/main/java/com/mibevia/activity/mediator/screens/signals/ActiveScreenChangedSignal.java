package com.mibevia.activity.mediator.screens.signals;

import com.mibevia.activity.mediator.screens.BaseScreen;

/**
 * Another screen is now on top.
 */
public interface ActiveScreenChangedSignal {
    void onActiveScreenChanged(BaseScreen screen);
}
