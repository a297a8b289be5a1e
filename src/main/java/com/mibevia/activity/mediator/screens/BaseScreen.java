package com.mibevia.activity.mediator.screens;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mibevia.activity.BaseActivity;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.Mediator;
import com.mibevia.activity.mediator.screens.signals.ActiveScreenChangedSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;

import java.util.ArrayList;

/**
 * A screen in the current activity's root view. Open screens are stacked: the top one is active
 * (ActiveScreenChangedSignal). The view is made at the first open in an activity and kept;
 * onResume runs at each open, onPause at each close. Opening an open screen brings it to the top;
 * closing a closed one does nothing.
 */
public abstract class BaseScreen extends Mediator {
    private ViewGroup root;

    /**
     * The open screens, the top one last. Shared through Factory, so Bootstrap.exit drops them
     * with the other shared instances and the next start leaves the ended run's screens alone.
     */
    private static class Screens extends ArrayList<BaseScreen> implements SingleTon {
    }

    public void open() {
        ArrayList<BaseScreen> screens = Factory.inject(Screens.class);
        ViewGroup parent = currentRoot();
        for (BaseScreen screen : new ArrayList<BaseScreen>(screens)) {
            // left open in an activity that is gone
            if (screen.root != parent) {
                screen.remove();
            }
        }
        if (screens.contains(this)) {
            if (isActive()) {
                return;
            }
            screens.remove(this);
            screens.add(this);
            parent.bringChildToFront(getRootView());
        } else {
            if (root != parent) {
                if (root != null) {
                    destroy();
                }
                root = parent;
                create(LayoutInflater.from(parent.getContext()), parent);
                // touches stop here instead of reaching the screens below
                getRootView().setClickable(true);
            }
            screens.add(this);
            parent.addView(getRootView());
            resume();
        }
        // onResume may have opened or closed screens
        if (isActive()) {
            activeChanged(this);
        }
    }

    /**
     * Pauses and removes the screen; the screen below, if it was on top, becomes active.
     */
    public void close() {
        ArrayList<BaseScreen> screens = Factory.inject(Screens.class);
        if (screens.contains(this)) {
            boolean active = isActive();
            remove();
            if (active && !screens.isEmpty()) {
                activeChanged(screens.get(screens.size() - 1));
            }
        }
    }

    /**
     * Closes the active screen while another open screen lies below it.
     *
     * @return whether a screen was closed
     */
    public static boolean closeActive() {
        ArrayList<BaseScreen> screens = Factory.inject(Screens.class);
        if (screens.size() < 2) {
            return false;
        }
        screens.get(screens.size() - 1).close();
        return true;
    }

    private boolean isActive() {
        ArrayList<BaseScreen> screens = Factory.inject(Screens.class);
        return !screens.isEmpty() && screens.get(screens.size() - 1) == this;
    }

    private void remove() {
        Factory.inject(Screens.class).remove(this);
        pause();
        root.removeView(getRootView());
    }

    private static void activeChanged(BaseScreen screen) {
        SignalsBag.inject(ActiveScreenChangedSignal.class).dispatcher.onActiveScreenChanged(screen);
    }

    private static ViewGroup currentRoot() {
        Activity activity = Factory.inject(ActivityContext.class).getContext();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getRootView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
