/*
 * At app bootstrap, loads the Drive data named "AppData" and, once loading ends, runs the restore
 * step. A lifecycle listener is registered first, then initialize starts the load. A completed
 * load and a fatal error both lead to restore(). restore() dispatches the restore signal with the
 * bootstrap scheduler, writes this device's ID into the data, saves it, runs the task created from
 * the scheduler, and unregisters itself.
 */
package com.mibevia.drive.controllers;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.drive.service.DriveAppService;
import com.mibevia.drive.service.signals.DriveLifeCycleSignal;

public class DriveController implements BootstrapTimeSignal {

    /**
     * Key under which the current device's unique ID is stored in the Drive data on each restore.
     */
    public static final String DEVICE_ID = "DeviceId";

    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);
    private DriveRestoreSignal driveRestoreSignal =
            SignalsBag.inject(DriveRestoreSignal.class).dispatcher;

    @Override
    public void onBootstrap(final Scheduler scheduler) {
        // The task is created at the start of bootstrap and run only inside restore(), after the
        // restore work has been dispatched.
        final Runnable restoreTask = scheduler.create(Runnable.class);
        driveAppService.lifeCycleSignal.addListener(new DriveLifeCycleSignal() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onLoadComplete() {
                restore();
            }

            @Override
            public void onSaveComplete() {
            }

            @Override
            public void onFatalError(int errorCode) {
                // A fatal error still restores, so bootstrap continues even when Drive could not
                // be loaded.
                restore();
            }

            private void restore() {
                driveRestoreSignal.onRestore(scheduler);
                driveAppService.put(DEVICE_ID, G.getDeviceUniqueID());
                driveAppService.save();
                restoreTask.run();
                // Unregistering keeps later loads from running the restore again, including the
                // save that restore itself triggers.
                driveAppService.lifeCycleSignal.removeListener(this);
            }
        });
        // Called after addListener so the load outcome reaches the listener.
        driveAppService.initialize("AppData");
    }
}
