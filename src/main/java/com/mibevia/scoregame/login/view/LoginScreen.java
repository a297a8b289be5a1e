/*
 * Runs the first-launch login flow as a screen holding one frame layout, into which a Google step
 * and then a Facebook step are swapped. When the app-loaded signal arrives, the screen opens only
 * if LoginModule does not yet record completion. The Google step is skipped when the Google client
 * is already connected. Finishing the Facebook step stores the completed flag, dispatches
 * LoginFlowCompleteSignal and closes the screen.
 */
package com.mibevia.scoregame.login.view;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.scoregame.activity.signals.ApplicationLoadedSignal;
import com.mibevia.scoregame.login.module.LoginModule;
import com.mibevia.scoregame.login.view.signals.LoginFlowCompleteSignal;

/**
 * Screen for login
 */
public class LoginScreen extends BaseScreen implements ApplicationLoadedSignal {

    private ActivityContext activityContext;
    private FacebookLoginMediator facebookLoginMediator;
    private GoogleLoginMediator googleLoginMediator;
    private LoginFlowCompleteSignal loginFlowCompleteSignal;
    private LoginModule loginModule;
    private GoogleService googleService;
    private FrameLayout layout;

    public LoginScreen() {
        activityContext = Factory.inject(ActivityContext.class);
        facebookLoginMediator = Factory.inject(FacebookLoginMediator.class);
        googleLoginMediator = Factory.inject(GoogleLoginMediator.class);
        // Takes the dispatcher from SignalsBag; onLoginFlowComplete is called on it when the
        // Facebook step finishes.
        loginFlowCompleteSignal = SignalsBag.inject(LoginFlowCompleteSignal.class).dispatcher;
        loginModule = Factory.inject(LoginModule.class);
        googleService = Factory.inject(GoogleService.class);
    }

    @Override
    public void applicationLoadedHandler() {
        if (!loginModule.isComplete()) {
            open();
        }
    }

    @Override
    protected void initContentView() {
        // A bare frame serves as the container, and each step clears it before adding its own
        // mediator view.
        layout = new FrameLayout(activityContext.getContext());
        setContentView(layout);
    }

    @Override
    protected void onCreate() {
        if (!googleService.getGoogleApiClient().isConnected()) {
            addGoogle();
        } else {
            addFacebook();
        }
    }

    private void addGoogle() {
        layout.removeAllViews();
        googleLoginMediator.create(LayoutInflater.from(layout.getContext()), layout);
        layout.addView(googleLoginMediator.getRootView());
        attachMediator(googleLoginMediator);

        // Assigned after create, which is enough because the callback is only invoked by a later
        // button press or sign-in result.
        googleLoginMediator.nextCallback = new NextCallback() {
            @Override
            public void onNext() {
                addFacebook();
            }
        };
    }

    private void addFacebook() {
        layout.removeAllViews();
        facebookLoginMediator.create(LayoutInflater.from(layout.getContext()), layout);
        layout.addView(facebookLoginMediator.getRootView());
        attachMediator(facebookLoginMediator);

        facebookLoginMediator.nextCallback = new NextCallback() {
            @Override
            public void onNext() {
                // The flag is stored first so that listeners of the completion signal and later
                // app loads see the flow as done.
                loginModule.setComplete(true);
                loginFlowCompleteSignal.onLoginFlowComplete();
                close();
            }
        };
    }
}
