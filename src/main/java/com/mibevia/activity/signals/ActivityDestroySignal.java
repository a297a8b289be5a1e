package com.mibevia.activity.signals;

/**
 * A BaseActivity is being destroyed; listen through its activityDestroySignal.
 */
public interface ActivityDestroySignal {
    void onActivityDestroy();
}
