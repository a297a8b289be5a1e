package com.mibevia.activity.applicationLifeCycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.task.Scheduler;

import java.util.ArrayList;

/**
 * Follows the app's activities once ActivityRegistrar has registered it on the application: the
 * current one is the last created, started or resumed. Counting started activities drives
 * ApplicationLifeCycleSignal onStart (the first) and onStop (none left). On exit it finishes
 * every activity and dispatches onStop (if still started) and onDestroy.
 */
public class ActivityContext implements SingleTon, Application.ActivityLifecycleCallbacks, DisposableSignal {
    private final ApplicationLifeCycleSignal lifeCycleSignal = SignalsBag.inject(ApplicationLifeCycleSignal.class).dispatcher;
    private final ArrayList<Activity> activities = new ArrayList<Activity>();
    private final ArrayList<Activity> started = new ArrayList<Activity>();
    private Activity current;

    /**
     * The current activity, null before any.
     */
    public Activity getContext() {
        return current;
    }

    /**
     * Inflates a layout with the current activity's inflater, with no parent.
     */
    public View inflate(int layoutId) {
        return current.getLayoutInflater().inflate(layoutId, null);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        current = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        onActivityCreated(activity, null);
        if (!started.contains(activity)) {
            started.add(activity);
            if (started.size() == 1) {
                lifeCycleSignal.onStart();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityCreated(activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            lifeCycleSignal.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            current = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    @Override
    public void onDispose(Scheduler scheduler) {
        if (G.app instanceof Application) {
            ((Application) G.app).unregisterActivityLifecycleCallbacks(this);
        }
        for (Activity activity : activities) {
            activity.finish();
        }
        if (!started.isEmpty()) {
            started.clear();
            lifeCycleSignal.onStop();
        }
        lifeCycleSignal.onDestroy();
    }
}
