/*
 * Shows the settings screen when the settings signal fires, and offers three actions: a
 * contact-by-email chooser, a Google sign-in/sign-out toggle, and a manual Drive sync. A sync
 * first makes sure the Google API client is connected, prompting sign-in if needed. It then saves
 * local data through DriveAppService and waits for the lifecycle signal. Once the save completes,
 * it asks Drive to sync through DriveSyncCommand. A progress dialog is shown for the whole chain,
 * and either the success or the error path dismisses it with a toast. onResume relabels the
 * sign-in button from the current connection state.
 */
package com.mibevia.crabsandshells.settings.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.settings.view.signals.ShowSettingsSignal;
import com.mibevia.drive.commands.DriveSyncCommand;
import com.mibevia.drive.commands.SyncCallback;
import com.mibevia.drive.service.DriveAppService;
import com.mibevia.drive.service.signals.DriveLifeCycleSignal;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.service.commands.GoogleSignCompleteCallback;
import com.mibevia.googlewrapper.service.commands.GoogleSigninDialogCommand;

public class SettingsScreen extends BaseScreen implements SingleTon, ShowSettingsSignal {

    private ActivityContext activityContext = Factory.inject(ActivityContext.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private DriveSyncCommand syncCommand = Factory.inject(DriveSyncCommand.class);
    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);

    @Override
    public void showSettings() {
        // Displays the screen through BaseScreen; this is how a ShowSettingsSignal dispatch
        // reaches this singleton.
        open();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.settings_screen);
    }

    @Override
    protected void onCreate() {
        initGoogleButton();
        findViewById(R.id.contactUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an email share intent; the "message/rfc822" type limits the chooser to
                // apps that handle mail, and the subject is the app's name string.
                final ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activityContext.getContext());
                builder.setType("message/rfc822");
                builder.addEmailTo("support@mail.example");
                builder.setSubject(G.app.getString(R.string.app_name));
                builder.setChooserTitle("Contact us");
                builder.startChooser();
            }
        });
        findViewById(R.id.syncNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sync needs a connected client. When it is not connected, the dialog's "Sign in"
                // button starts sync only from the sign-in completion callback, and "Cancel" drops
                // the request entirely.
                if (!googleService.getGoogleApiClient().isConnected()) {
                    new AlertDialog.Builder(activityContext.getContext())
                            .setTitle("Synchronize")
                            .setMessage("Please Sign In to Google in order to synchronizing with Google Drive")
                            .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GoogleSigninDialogCommand signinDialogCommand = Factory.inject(GoogleSigninDialogCommand.class);
                                    // The callback is assigned before execute so that a finished
                                    // sign-in chains straight into startSync.
                                    signinDialogCommand.callback = new GoogleSignCompleteCallback() {
                                        @Override
                                        public void onSigninComplete() {
                                            startSync();
                                        }
                                    };
                                    signinDialogCommand.execute();
                                }
                            })
                            .setNegativeButton("Cancel", null).show();
                } else {
                    startSync();
                }
            }
        });
    }

    private void startSync() {
        // This dialog stays up until syncSuccess or syncError dismisses it, so every path of the
        // save and sync chain must end in one of them.
        final AlertDialog dialog = ProgressDialog.show(activityContext.getContext(), "Synchronizing", "Please wait");
        // The listener removes itself after the first save outcome. This stops listeners piling up
        // across repeated taps and keeps a later, unrelated save from re-triggering a sync against
        // an already dismissed dialog. onLoadComplete is ignored because only the save result
        // matters here.
        driveAppService.lifeCycleSignal.addListener(new DriveLifeCycleSignal() {
            @Override
            public void onError(int errorCode) {
                syncError(dialog);
                driveAppService.lifeCycleSignal.removeListener(this);
            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onSaveComplete() {
                syncNow(dialog);
                driveAppService.lifeCycleSignal.removeListener(this);
            }

            @Override
            public void onFatalError(int errorCode) {
                syncError(dialog);
                driveAppService.lifeCycleSignal.removeListener(this);
            }
        });
        // The save is started only after the listener is registered, so its completion cannot be
        // missed; local data is pushed before the Drive sync is requested.
        driveAppService.save();
    }

    private void syncNow(final AlertDialog dialog) {
        // The single injected command's callback is overwritten on each sync, so only the most
        // recent call's dialog is notified of the result.
        syncCommand.callback = new SyncCallback() {
            @Override
            public void syncComplete(boolean success) {
                if (success) {
                    syncSuccess(dialog);
                } else {
                    syncError(dialog);
                }
            }
        };
        syncCommand.execute();
    }

    private void syncSuccess(AlertDialog dialog) {
        Toast.makeText(G.app, "Your progress saved successfully", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private void syncError(AlertDialog dialog) {
        Toast.makeText(G.app, "Error saving to Drive, please try again in 10 minutes", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    private void initGoogleButton() {
        findViewById(R.id.googleSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out closes the screen at once, while signing in closes it from the
                // completion callback; the button label is refreshed in onResume the next time the
                // screen shows.
                if (googleService.getGoogleApiClient().isConnected()) {
                    googleService.signOut();
                    close();
                } else {
                    GoogleSigninDialogCommand signinDialogCommand = Factory.inject(GoogleSigninDialogCommand.class);
                    signinDialogCommand.callback = new GoogleSignCompleteCallback() {
                        @Override
                        public void onSigninComplete() {
                            close();
                        }
                    };
                    signinDialogCommand.execute();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is recomputed on every resume, because the connection state can change while
        // the screen is hidden.
        final TextView textView = (TextView) findViewById(R.id.googleSignInText);
        if (googleService.getGoogleApiClient().isConnected()) {
            textView.setText("Signout");
        } else {
            textView.setText("Signin");
        }
    }
}
