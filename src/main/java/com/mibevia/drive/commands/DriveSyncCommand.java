/*
 * Command that asks Drive to sync with the current Google API client and reports the outcome
 * through the public callback. The pending result is handed to GoogleExitController together with
 * a ResultCallback that passes status.isSuccess() to the callback.
 */
package com.mibevia.drive.commands;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.utils.GoogleExitController;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;

public class DriveSyncCommand implements Command {

    private GoogleExitController googleExitController = Factory.inject(GoogleExitController.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    /**
     * Set by the caller before execute; it is read when the result arrives, not when execute is
     * called.
     */
    public SyncCallback callback;

    @Override
    public void execute() {
        googleExitController.addResult(Drive.DriveApi.requestSync(
                googleService.getGoogleApiClient()), new ResultCallback<Status>() {

            @Override
            public void onResult(Status status) {
                // Without a callback the sync still runs, but its result is dropped.
                if (callback != null) {
                    callback.syncComplete(status.isSuccess());
                }
            }
        });
    }
}
