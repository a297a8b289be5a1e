/*
 * Second splash screen, reached from BaseSplashActivity. It shows the same layout taken from the
 * static bundle. It moves to the bundle's main class once registration is complete and the
 * activity is started. If the bootstrap already finished before onCreated, completion is handled
 * at once instead of waiting for the signal.
 */
package com.mibevia.scoregame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibevia.activity.BaseActivity;
import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;

public class SplashActivity2 extends BaseActivity implements RegistrationCompleteSignal {
    private Logger logger;
    private boolean isActive;
    private boolean tasksCompleted;

    public SplashActivity2() {
        logger = Factory.injectWithParams(Logger.class, getClass());
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // This requires BaseSplashActivity to have stored activityBundle first.
        setContentView(BaseSplashActivity.activityBundle.contentView);
        if (BaseSplashActivity.activityBundle.callback != null) {
            View contentView = findViewById(android.R.id.content);
            contentView = contentView.getRootView();
            BaseSplashActivity.activityBundle.callback.onContentViewSet(contentView);
        }

        Signal<RegistrationCompleteSignal> registrationCompleteSignal = SignalsBag.inject(RegistrationCompleteSignal.class);
        // The listener is added before the check so a signal fired in between is not missed. If
        // the bootstrap is already complete, the listener is removed and the handler is called
        // directly, so completion is handled only once.
        registrationCompleteSignal.addListenerOnce(this);
        if (Bootstrap.isBootstrapComplete()) {
            registrationCompleteSignal.removeListener(this);
            registrationCompleteHandler();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        moveToMainMenu();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void registrationCompleteHandler() {
        tasksCompleted = true;
        moveToMainMenu();
    }

    private void moveToMainMenu() {
        logger.log("moveToMainMenu", "isActive", isActive, "tasksCompleted", tasksCompleted);
        // Like the first splash, it navigates only when both flags are true, whichever event comes
        // last. A stopped activity retries on the next onStart.
        if (isActive && tasksCompleted) {
            skipToMainMenu();
        }
    }

    private void skipToMainMenu() {
        startActivity(new Intent(this, BaseSplashActivity.activityBundle.mainClass));
        finish();
    }
}
