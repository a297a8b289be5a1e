/*
 * Dialog that asks only for Facebook publish permission. Its allow button runs
 * PublishPermissionCommand. When FacebookPermissionsChangedSignal arrives and FacebookService
 * reports the leaderboard enabled, the dialog dismisses itself and dispatches
 * OpenLeaderBoardSignal. Otherwise it stays open so the button can be pressed again.
 */
package com.mibevia.scoregame.facebook;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mibevia.activity.dialog.BaseDialog;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.facebookwrapper.permissions.PublishPermissionCommand;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.facebookwrapper.service.signals.FacebookPermissionsChangedSignal;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class FacebookAllowPopup extends BaseDialog {

    private PublishPermissionCommand publishPermissionCommand = Factory.inject(PublishPermissionCommand.class);
    private FacebookService facebookService = Factory.inject(FacebookService.class);
    private OpenLeaderBoardSignal openLeaderBoardSignal = SignalsBag.inject(OpenLeaderBoardSignal.class).dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_leaderboard_allow_popup_dialog);
        setTitle("Facebook Leaderboard");
        initAllowButton();
    }

    @Override
    protected void handleRegistration(SignalsHelper signalsHelper) {
        signalsHelper.addListener(FacebookPermissionsChangedSignal.class, new FacebookPermissionsChangedSignal() {
            @Override
            public void onFacebookPermissionsChanged() {
                // A permissions change that still leaves the leaderboard disabled is ignored.
                // Dismissal comes before the dispatch, as in FacebookAllowAndLoginPopup.
                if (facebookService.isLeaderboardEnabled()) {
                    dismiss();
                    openLeaderBoardSignal.openLeaderBoardHandler();
                }
            }
        });
    }

    private void initAllowButton() {
        // A local is enough because nothing toggles this button later. The id here is allowButton,
        // while the login popup's layout uses allow_button.
        Button allowButton = (Button) findViewById(R.id.allowButton);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });

    }

    /**
     * Returns nothing; the result reaches this dialog only through the
     * FacebookPermissionsChangedSignal listener.
     */
    public void requestPermissions() {
        publishPermissionCommand.execute();
    }

}
