package com.mibevia.drive.controllers.signals;

import com.mibevia.androidlifecycle.task.Scheduler;

/**
 * Listeners receive a Scheduler and add their own restore tasks to it.
 */
public interface DriveRestoreSignal {

    /**
     *
     * @param scheduler - Scheduler to add restore tasks to
     */
    void onRestore(Scheduler scheduler);
}
