package com.mibevia.androidlifecycle.task.signals;

/**
 * Called once, when a started Scheduler has no task pending.
 */
public interface TasksCompleteSignal {
    void onTasksComplete();
}
