/*
 * Side menu that wires three buttons: leaderboard raises the open-leaderboard signal, achievements
 * opens the Google achievements screen or first asks the user to sign in, and share captures the
 * game view as a bitmap and shows it in a sharing dialog with a camera sound. setGameRootView must
 * be called before share is tapped, because the capture reads gameRootView, which is null until
 * then, and that setter also enables the drawing cache the capture reads.
 */
package com.mibevia.crabsandshells.game.view.left_menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.Mediator;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.game.view.left_menu.signals.ScreenShotSignal;
import com.mibevia.crabsandshells.game.view.screenshot.ScreenshotDialog;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.service.commands.GoogleSignCompleteCallback;
import com.mibevia.googlewrapper.service.commands.GoogleSigninDialogCommand;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;
import com.mibevia.scoregame.sound.model.SoundService;

public class LeftMenuMediator extends Mediator {
    private OpenLeaderBoardSignal openLeaderBoardSignal = SignalsBag.inject(OpenLeaderBoardSignal.class).dispatcher;
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private ActivityContext activityContext = Factory.inject(ActivityContext.class);
    private GoogleSigninDialogCommand googleSigninDialogCommand = Factory.inject(GoogleSigninDialogCommand.class);
    private SoundService soundService = Factory.inject(SoundService.class);
    private ScreenShotSignal screenShotSignal = SignalsBag.inject(ScreenShotSignal.class).dispatcher;
    private View gameRootView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.left_menu_layout);
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.leaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLeaderBoardSignal.openLeaderBoardHandler();
            }
        });

        findViewById(R.id.achievements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAchievements();
            }
        });

        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signal goes out before the cache is rebuilt, so anything its listeners
                // change on screen synchronously appears in the captured image.
                screenShotSignal.onScreenShot();
                // Destroying and then rebuilding the cache forces a fresh render; without it
                // getDrawingCache could hand back the image from an earlier tap.
                gameRootView.destroyDrawingCache();
                gameRootView.buildDrawingCache(true);


                Bitmap bitmap = gameRootView.getDrawingCache();

                new ScreenshotDialog(bitmap).show();

                soundService.playSound(R.raw.camera_sound, false);
            }
        });
    }

    /**
     * Opens achievements directly only when the Google API client is already connected; otherwise
     * it shows a sign-in prompt whose cancel button, having a null listener, just closes the
     * prompt.
     */
    private void showAchievements() {
        if (googleService.getGoogleApiClient().isConnected()) {
            goToAchievements();
        } else {
            new AlertDialog.Builder(activityContext.getContext())
                    .setTitle("Google Achievements")
                    .setMessage("Please sign in to see your achievements")
                    .setPositiveButton(R.string.common_signin_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            signInToGoogle();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void signInToGoogle() {
        // The callback is stored on the injected command, replacing any callback set earlier.
        // Completion alone does not mean the user signed in, so the connection is checked again,
        // and a failed or cancelled sign-in simply opens nothing.
        googleSigninDialogCommand.callback = new GoogleSignCompleteCallback() {
            @Override
            public void onSigninComplete() {
                if (googleService.getGoogleApiClient().isConnected()) {
                    goToAchievements();
                }
            }
        };
        googleSigninDialogCommand.execute();
    }

    private void goToAchievements() {
        googleService.openDefaultAchievementsActivity();
    }

    /**
     * Enabling the drawing cache here is what lets the share handler destroy, rebuild and read it
     * later.
     */
    public void setGameRootView(View gameRootView) {
        this.gameRootView = gameRootView;
        gameRootView.setDrawingCacheEnabled(true);
    }
}
