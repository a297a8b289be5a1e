/*
 * Main game activity. Once created, it fires the application-loaded signal and starts billing with
 * itself as the activity. It builds its root view from root_layout.
 */
package com.mibevia.scoregame.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.mibevia.activity.BaseActivity;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.googlewrapper.biling.BillingService;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.activity.signals.ApplicationLoadedSignal;

public class ScoreActivity extends BaseActivity {


    private ApplicationLoadedSignal applicationLoadedSignal = SignalsBag.inject(ApplicationLoadedSignal.class).dispatcher;
    private BillingService billingService = Factory.inject(BillingService.class);

    public ScoreActivity() {
        restoreState = false;
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        // The base onCreated runs before the signal fires and billing starts.
        super.onCreated(savedInstanceState);
        applicationLoadedSignal.applicationLoadedHandler();
        billingService.init(this);
    }

    @Override
    protected ViewGroup createRootView() {
        // The view is inflated without a parent, so it is not attached here and gets no layout
        // params from a parent.
        return (ViewGroup) getLayoutInflater().inflate(R.layout.root_layout, null, false);
    }
}
