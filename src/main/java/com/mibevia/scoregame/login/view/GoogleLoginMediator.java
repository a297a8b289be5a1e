/*
 * Shows the Google sign-in step and mirrors GoogleService's state on screen. Pressing sign-in
 * registers a state listener and then calls signIn. The listener toggles the progress bar and the
 * sign-in button as the state changes, and it advances through nextCallback once sign-in
 * completes. The next button advances without signing in.
 */
package com.mibevia.scoregame.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mibevia.activity.mediator.Mediator;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.scoregame.R;

/**
 * Mediator for google login screen
 */

public class GoogleLoginMediator extends Mediator {
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private Button next;
    private View progress;

    /**
     * Does nothing by default; the owning screen overwrites it to move on to the next step.
     */
    public NextCallback nextCallback = new NextCallback() {
        @Override
        public void onNext() {

        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.login_google_layout);
    }

    @Override
    protected void onCreate() {
        initNext();
        initSignin();
        // Looked up after the sign-in listener is wired. This works because progress is only read
        // inside the state handler, which runs after a click.
        progress = findViewById(R.id.progressBar);
    }

    private void initSignin() {
        final View signInButton = findViewById(R.id.googleSignIn);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signalsHelper.addListener(GoogleStateChangedSignal.class, new GoogleStateChangedSignal() {
                    @Override
                    public void handleGoogleStateChanged() {
                        // States other than these three leave the views unchanged. On COMPLETE the
                        // sign-in button stays hidden only if the LOADING state hid it first.
                        switch (googleService.getState()) {
                            case LOADING:
                                progress.setVisibility(View.VISIBLE);
                                signInButton.setVisibility(View.GONE);
                                break;
                            case ERROR:
                                progress.setVisibility(View.GONE);
                                signInButton.setVisibility(View.VISIBLE);
                                // Hides the progress bar and restores the button so the player can
                                // press sign-in again.
                                Toast.makeText(G.app, "Failed connecting to Google", Toast.LENGTH_LONG).show();
                                break;
                            case COMPLETE:
                                progress.setVisibility(View.GONE);
                                moveNext();
                                break;
                        }
                    }
                });
                googleService.signIn();
            }
        });
    }

    private void moveNext() {
        nextCallback.onNext();
    }

    private void initNext() {
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveNext();
            }
        });
    }
}
