package com.mibevia.androidlifecycle.signal;

import com.mibevia.androidlifecycle.task.Scheduler;

/**
 * Dispatched by Bootstrap.exit. Listeners let go of what they hold; a last task can be added to
 * the scheduler.
 */
public interface DisposableSignal {
    void onDispose(Scheduler scheduler);
}
