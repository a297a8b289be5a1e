package com.mibevia.androidlifecycle.signals;

import com.mibevia.androidlifecycle.task.Scheduler;

/**
 * Dispatched by Bootstrap.start after the registrars ran. The bootstrap completes when the tasks
 * added to the scheduler are done.
 */
public interface BootstrapTimeSignal {
    void onBootstrap(Scheduler scheduler);
}
