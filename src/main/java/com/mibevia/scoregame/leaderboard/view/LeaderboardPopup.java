/*
 * Dialog offering to link Facebook or Google scores when neither leaderboard is enabled. show
 * builds the dialog and keeps it in alertDialog, which both button handlers dismiss. The Google
 * path runs sign-in and, once the leaderboard is enabled, fires OpenLeaderBoardSignal so
 * LeaderBoardScreen opens.
 */
package com.mibevia.scoregame.leaderboard.view;

import android.app.AlertDialog;
import android.view.View;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.service.commands.GoogleSignCompleteCallback;
import com.mibevia.googlewrapper.service.commands.GoogleSigninDialogCommand;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.facebook.FacebookAllowAndLoginPopup;
import com.mibevia.scoregame.facebook.FacebookAllowPopup;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class LeaderboardPopup {

    private ActivityContext activityContext = Factory.inject(ActivityContext.class);
    private FacebookService facebookService = Factory.inject(FacebookService.class);
    private GoogleSigninDialogCommand googleSigninDialogCommand = Factory.inject(GoogleSigninDialogCommand.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private OpenLeaderBoardSignal openLeaderBoardSignal = SignalsBag.inject(OpenLeaderBoardSignal.class).dispatcher;
    private AlertDialog alertDialog;

    public void show() {
        View view = activityContext.inflate(R.layout.leaderboard_popup_layout);
        initFacebook(view);
        initGoogle(view);
        // The buttons are wired before alertDialog is assigned; this works because their handlers
        // run only on a click after the dialog is shown. Each show call replaces the stored
        // dialog.
        alertDialog = new AlertDialog.Builder(activityContext.getContext())
                .setView(view).show();
    }

    private void initGoogle(View view) {
        view.findViewById(R.id.googleButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the sign-in command runs, and the callback replaces any
                // earlier one on the injected command.
                alertDialog.dismiss();
                googleSigninDialogCommand.callback = new GoogleSignCompleteCallback() {
                    @Override
                    public void onSigninComplete() {
                        if (googleService.isLeaderboardEnabled()) {
                            // Goes through the signal, so the screen's openLeaderBoardHandler
                            // rechecks the enabled flags before opening.
                            openLeaderBoardSignal.openLeaderBoardHandler();
                        }
                    }
                };
                googleSigninDialogCommand.execute();
            }
        });
    }

    private void initFacebook(View view) {
        view.findViewById(R.id.facebookButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss listener is attached here, so closing the Facebook popup does not
                // open the leaderboard from this class.
                if (facebookService.isLoggedIn()) {
                    FacebookAllowPopup allowPopup = new FacebookAllowPopup();
                    allowPopup.show();
                } else {
                    FacebookAllowAndLoginPopup allowPopup = new FacebookAllowAndLoginPopup();
                    allowPopup.show();
                }
                alertDialog.dismiss();
            }
        });
    }

}
