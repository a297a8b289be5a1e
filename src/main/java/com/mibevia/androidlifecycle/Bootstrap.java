package com.mibevia.androidlifecycle;

import android.content.Context;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.androidlifecycle.signals.PostBootstrapTime;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.androidlifecycle.task.signals.TasksCompleteSignal;

/**
 * The root registrar of an app. Making it sets G.app; start() brings the app up.
 */
public abstract class Bootstrap extends Registrar {
    private static boolean bootstrapComplete;

    public Bootstrap(Context context) {
        Context app = context.getApplicationContext();
        G.app = app != null ? app : context;
    }

    /**
     * Runs every registrar, lets BootstrapTimeSignal listeners add tasks to the bootstrap
     * scheduler, dispatches ApplicationLifeCycleSignal.onCreate and starts the scheduler. Once its
     * tasks are done, isBootstrapComplete() is true and PostBootstrapTime, then
     * RegistrationCompleteSignal, are dispatched.
     */
    public void start() {
        bootstrapComplete = false;
        register(new SignalsHelper());
        Scheduler scheduler = Factory.inject(Scheduler.class);
        scheduler.setLogTag("Bootstrap");
        SignalsBag.inject(BootstrapTimeSignal.class).dispatcher.onBootstrap(scheduler);
        SignalsBag.inject(ApplicationLifeCycleSignal.class).dispatcher.onCreate();
        scheduler.start(new TasksCompleteSignal() {
            @Override
            public void onTasksComplete() {
                bootstrapComplete = true;
                SignalsBag.inject(PostBootstrapTime.class).dispatcher.onPostBootstrapTime();
                SignalsBag.inject(RegistrationCompleteSignal.class).dispatcher.registrationCompleteHandler();
            }
        });
    }

    public static boolean isBootstrapComplete() {
        return bootstrapComplete;
    }

    /**
     * Ends the app, the process left running: DisposableSignal listeners get a scheduler for
     * their last tasks (the activity framework finishes the activities). When those are done,
     * every shared instance and signal is dropped, so a later start begins afresh.
     */
    public static void exit() {
        Scheduler scheduler = Factory.inject(Scheduler.class);
        scheduler.setLogTag("Exit");
        SignalsBag.inject(DisposableSignal.class).dispatcher.onDispose(scheduler);
        scheduler.start(new TasksCompleteSignal() {
            @Override
            public void onTasksComplete() {
                bootstrapComplete = false;
                Factory.clear();
            }
        });
    }
}
