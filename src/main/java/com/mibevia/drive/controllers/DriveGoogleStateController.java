/*
 * Recovers Drive data after a Google connection problem. A Google ERROR state sets a flag. The
 * next COMPLETE state clears that flag, marks that a reload was requested, and reloads Drive data.
 * When a potential file conflict is then reported, a non-empty new file triggers the restore
 * signal with an injected Scheduler. reloadRequested is not cleared anywhere in this class, so
 * every later conflict with a non-empty new file also restores.
 */
package com.mibevia.drive.controllers;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.drive.service.DriveAppService;
import com.mibevia.drive.service.FileService;
import com.mibevia.drive.service.signals.DriveConflictSignal;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;

public class DriveGoogleStateController implements SingleTon, GoogleStateChangedSignal,
        DriveConflictSignal {

    private GoogleService googleService = Factory.inject(GoogleService.class);
    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);
    private DriveRestoreSignal driveRestoreSignal =
            SignalsBag.inject(DriveRestoreSignal.class).dispatcher;
    private boolean errorFound;
    private boolean reloadRequested;

    @Override
    public void handleGoogleStateChanged() {
        // States other than ERROR and COMPLETE leave both flags unchanged.
        switch (googleService.getState()) {
            case ERROR: {
                errorFound = true;
                break;
            }
            case COMPLETE: {
                //only reload if an error was found
                if (errorFound) {
                    errorFound = false;
                    reloadRequested = true;
                    driveAppService.reload();
                }
                break;
            }
        }
    }

    @Override
    public void onPotentialConflict(FileService newFile, FileService oldFile) {
        // Conflicts reported before any error-driven reload are ignored.
        if (reloadRequested) {
            // An empty new file causes no restore, so the data already in memory is kept.
            if (!newFile.isEmpty()) {
                driveRestoreSignal.onRestore(Factory.inject(Scheduler.class));
            }
        }
    }
}
