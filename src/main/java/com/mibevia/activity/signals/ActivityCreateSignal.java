package com.mibevia.activity.signals;

import com.mibevia.activity.BaseActivity;

/**
 * Dispatched from each BaseActivity's onCreate, before its root view is set.
 */
public interface ActivityCreateSignal {
    void onActivityCreated(BaseActivity activity);
}
