/*
 * Dialog that takes the user through Facebook login and then publish permission before the
 * leaderboard opens. The login button runs FacebookLoginCommand. When FacebookLoginSignal arrives,
 * the login button is disabled and the allow button enabled, and the allow button runs
 * PublishPermissionCommand. After a login or a permissions change, if FacebookService reports the
 * leaderboard enabled, complete() dismisses the dialog and dispatches OpenLeaderBoardSignal.
 */
package com.mibevia.scoregame.facebook;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mibevia.activity.dialog.BaseDialog;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.facebookwrapper.login.FacebookLoginCommand;
import com.mibevia.facebookwrapper.permissions.PublishPermissionCommand;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookPermissionsChangedSignal;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class FacebookAllowAndLoginPopup extends BaseDialog {

    private FacebookLoginCommand facebookLoginCommand = Factory.inject(FacebookLoginCommand.class);
    private PublishPermissionCommand publishPermissionCommand = Factory.inject(PublishPermissionCommand.class);
    private FacebookService facebookService = Factory.inject(FacebookService.class);
    /**
     * The dispatcher side of OpenLeaderBoardSignal, called only from complete().
     */
    private OpenLeaderBoardSignal openLeaderBoardSignal = SignalsBag.inject(OpenLeaderBoardSignal.class).dispatcher;
    /**
     * These are fields, not locals, because the FacebookLoginSignal listener toggles their enabled
     * state after creation.
     */
    private View loginButton;
    private Button allowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_leaderboard_login_popup_dialog);
        setTitle("Facebook Leaderboard");
        // Both lookups need setContentView to have run first, since findViewById searches the
        // inflated layout.
        initLoginButton();
        initAllowButton();
    }

    @Override
    protected void handleRegistration(SignalsHelper signalsHelper) {
        signalsHelper.addListener(FacebookLoginSignal.class, new FacebookLoginSignal() {
            @Override
            public void onFacebookLogin() {
                loginButton.setEnabled(false);
                allowButton.setEnabled(true);
                // If isLeaderboardEnabled is already true right after login, the flow ends here
                // and the allow step is skipped.
                if (facebookService.isLeaderboardEnabled()) {
                    complete();
                }
            }
        });

        signalsHelper.addListener(FacebookPermissionsChangedSignal.class, new FacebookPermissionsChangedSignal() {
            @Override
            public void onFacebookPermissionsChanged() {
                // This handles the grant that follows the allow button; a change that leaves the
                // leaderboard disabled keeps the dialog open.
                if (facebookService.isLeaderboardEnabled()) {
                    complete();
                }
            }
        });
    }

    /**
     * Both listeners end here: the dialog is dismissed first, and then the leaderboard signal is
     * dispatched.
     */
    private void complete() {
        dismiss();
        openLeaderBoardSignal.openLeaderBoardHandler();
    }

    private void initAllowButton() {
        allowButton = (Button) findViewById(R.id.allow_button);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });

    }

    /**
     * Returns nothing; this dialog learns the outcome only through its
     * FacebookPermissionsChangedSignal listener.
     */
    public void requestPermissions() {
        publishPermissionCommand.execute();
    }

    private void initLoginButton() {
        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLoginCommand.execute();
            }
        });
    }

}
