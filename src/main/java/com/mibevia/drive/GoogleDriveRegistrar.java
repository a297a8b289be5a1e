/*
 * Hooks Google Drive support into the app's registrar lifecycle. It binds DriveController to
 * bootstrap and DriveGoogleStateController to Google state changes and Drive conflicts. During the
 * settings phase, it adds the Drive API and the app-folder and file scopes to the shared
 * GoogleScopesAndApis, so the Google client is built with Drive access.
 */
package com.mibevia.drive;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.androidlifecycle.signals.BootstrapTimeSignal;
import com.mibevia.drive.controllers.DriveController;
import com.mibevia.drive.controllers.DriveGoogleStateController;
import com.mibevia.drive.service.signals.DriveConflictSignal;
import com.mibevia.googlewrapper.service.GoogleScopesAndApis;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.google.android.gms.drive.Drive;

public class GoogleDriveRegistrar extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        // DriveController starts the Drive load at bootstrap.
        signalsHelper.addListener(BootstrapTimeSignal.class, DriveController.class);
        // The same controller class handles both Google state changes and Drive file conflicts,
        // because its conflict handling depends on whether a reload followed a Google error.
        signalsHelper.addListener(GoogleStateChangedSignal.class, DriveGoogleStateController.class);
        signalsHelper.addListener(DriveConflictSignal.class, DriveGoogleStateController.class);
    }

    @Override
    protected void initRegistrars() {

    }

    @Override
    protected void initSettings() {
        initScopes();
    }

    private void initScopes() {
        // Scopes and the API are added to the injected shared instance, which the Google service
        // reads when it builds its client.
        final GoogleScopesAndApis scopesAndApis = Factory.inject(GoogleScopesAndApis.class);
        scopesAndApis.addApi(Drive.API);
        scopesAndApis.addScope(Drive.SCOPE_APPFOLDER);
        scopesAndApis.addScope(Drive.SCOPE_FILE);
    }
}
