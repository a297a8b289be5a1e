package com.mibevia.activity.applicationLifeCycle.signals;

/**
 * The app's life: onCreate from the bootstrap, onStart when its first activity starts, onStop
 * when none is started any more, onDestroy when it exits.
 */
public interface ApplicationLifeCycleSignal {
    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();
}
