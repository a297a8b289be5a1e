/*
 * Shows a progress dialog while a Google sign-in runs and reports once it ends. execute builds the
 * dialog, registers an anonymous listener on the injected state-changed signal and only then calls
 * signIn, so state changes raised while signing in are already heard. The listener reads the
 * service state on each dispatch: LOADING shows the dialog, NONE hides it, and ERROR or COMPLETE
 * dismiss it, unregister the listener and notify the callback. The callback field is read only at
 * that final step, so it may be set any time before the sign-in ends.
 */
package com.mibevia.googlewrapper.service.commands;

import android.app.AlertDialog;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;

/**
 * This command will show a modal dialog while the google sign in is loading
 * and report through the callback once the sign in either failed or succeded.
 */
public class GoogleSigninDialogCommand implements Command
{

    //----------------------------------------------------------------------------------------------

    private GoogleService googleService = Factory.inject(GoogleService.class);
    private ActivityContext activityContext = Factory.inject(ActivityContext.class);
    private Signal<GoogleStateChangedSignal> googleStateChangedSignal = SignalsBag.inject(GoogleStateChangedSignal.class);

    //----------------------------------------------------------------------------------------------

    public GoogleSignCompleteCallback callback;

    //----------------------------------------------------------------------------------------------

    @Override
    public void execute()
    {
        // Generate the progress dialog:
        final AlertDialog progressDialog = new AlertDialog.Builder(activityContext.getContext())
                .setTitle("Signing in to google")
                .create();

        // Add listener to the google state changed signal.
        //------------------------------------------------------------------------------------------
        googleStateChangedSignal.addListener
                (
                        new GoogleStateChangedSignal()
                        {
                            @Override
                            public void handleGoogleStateChanged()
                            {
                                // The signal carries no data, so the current state is read from
                                // the service each time it fires.
                                switch (googleService.getState())
                                {
                                    case NONE:
                                        // Hiding keeps both the dialog and the listener in place,
                                        // so a later LOADING can show it again.
                                        progressDialog.hide();
                                        break;

                                    case LOADING:
                                        progressDialog.show();
                                        break;

                                    case ERROR:
                                        // Failure and success end the flow the same way; the
                                        // callback has to ask the service which one happened.
                                        dismiss();
                                        break;

                                    case COMPLETE:
                                        dismiss();
                                        break;
                                }
                            }

                            /**
                             * This method will dismiss the modal dialog and remove the current listener
                             * from the the {@link #googleStateChangedSignal}.
                             *
                             */
                            private void dismiss()
                            {
                                progressDialog.dismiss();
                                // Here this is the anonymous listener; if it were not removed,
                                // later state changes would call the callback again.
                                googleStateChangedSignal.removeListener(this);
                                // The callback is optional; with none set the dialog is still
                                // dismissed.
                                if (callback != null)
                                {
                                    callback.onSigninComplete();
                                }
                            }
                        }
                );

        //------------------------------------------------------------------------------------------
        googleService.signIn();
    }
}
