/*
 * First splash screen. On the first launch it takes the subclass's ActivityBundle, shows its
 * layout and starts the bootstrap. It moves on to SplashActivity2 once the post-bootstrap signal
 * has fired and the activity is started, whichever happens last. The bundle and the initialized
 * flag are static, so SplashActivity2 reads the same bundle. Later launches jump straight to the
 * main class until a dispose signal clears the flag.
 */
package com.mibevia.scoregame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.signals.PostBootstrapTime;
import com.mibevia.androidlifecycle.task.Scheduler;

public abstract class BaseSplashActivity extends Activity implements PostBootstrapTime {
    /**
     * This flag is static, so it outlives the activity. Only the dispose listener added in
     * onCreate sets it back to false.
     */
    public static boolean initialized = false;

    static ActivityBundle activityBundle;
    private boolean isActive;
    private boolean tasksCompleted;
    private Signal<PostBootstrapTime> postBootstrapTimeSignal = SignalsBag.inject(PostBootstrapTime.class);
    private Signal<DisposableSignal> disposableSignal = SignalsBag.inject(DisposableSignal.class);
    private Logger logger;

    public BaseSplashActivity() {
        logger = Factory.injectWithParams(Logger.class, getClass());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing 0 for both animations turns off the window transition.
        overridePendingTransition(0, 0);
        if (initialized) {
            // already initialized: go straight to the main activity
            super.onCreate(savedInstanceState);
            startActivity(new Intent(this, activityBundle.mainClass));
            finish();
        } else {
            // first launch: show the splash and start the bootstrap
            activityBundle = getBundle();
            initialized = true;
            super.onCreate(savedInstanceState);
            setContentView(activityBundle.contentView);

            if (activityBundle.callback != null) {
                // The callback receives the window's root view, not just the content frame.
                View contentView = findViewById(android.R.id.content);
                contentView = contentView.getRootView();
                activityBundle.callback.onContentViewSet(contentView);
            }

            // The listener fires only once; onPostBootstrapTime then sets tasksCompleted.
            postBootstrapTimeSignal.addListenerOnce(this);
            disposableSignal.addListener(new DisposableSignal() {
                @Override
                public void onDispose(Scheduler scheduler) {
                    initialized = false;
                }
            });
            activityBundle.bootstrap.start();
        }
    }

    protected abstract ActivityBundle getBundle();

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
        moveToSplash2();
    }

    private void moveToSplash2() {
        logger.log("moveToSplash2", "isActive", isActive, "tasksCompleted", tasksCompleted);
        // Navigation waits for both onStart and the bootstrap signal. If the signal arrives while
        // the activity is stopped, nothing happens until the next onStart checks again.
        if (isActive && tasksCompleted) {
            moveToSplash2Now();
        }
    }

    private void moveToSplash2Now() {
        startActivity(new Intent(this, SplashActivity2.class));
        finish();
    }

    public void onPostBootstrapTime() {
        tasksCompleted = true;
        moveToSplash2();
    }
}
