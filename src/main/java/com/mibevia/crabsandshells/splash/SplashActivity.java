/*
 * Splash activity that hands BaseSplashActivity everything it needs to start the app: the
 * bootstrap to run, the splash layout to display, and the activity class to open afterwards.
 */
package com.mibevia.crabsandshells.splash;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.AppBootstrap;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.cash.CashManager;
import com.mibevia.scoregame.activity.ActivityBundle;
import com.mibevia.scoregame.activity.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    private CashManager cashManager = Factory.inject(CashManager.class);

    @Override
    protected ActivityBundle getBundle() {
        final ActivityBundle activityBundle = new ActivityBundle();
        // The bootstrap receives this activity as its context.
        activityBundle.bootstrap = new AppBootstrap(this);
        activityBundle.contentView = R.layout.splash_layout;
        activityBundle.mainClass = MainActivity.class;
        return activityBundle;
    }
}
