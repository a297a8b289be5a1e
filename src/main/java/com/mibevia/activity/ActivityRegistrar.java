package com.mibevia.activity;

import android.app.Application;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.signal.SignalsHelper;

/**
 * Registers ActivityContext on the application, so it follows every activity (and so drives
 * ApplicationLifeCycleSignal onStart and onStop), and on DisposableSignal, so exit finishes them.
 */
public class ActivityRegistrar extends Registrar {
    @Override
    protected void initClasses() {
        if (G.app instanceof Application) {
            ((Application) G.app).registerActivityLifecycleCallbacks(Factory.inject(ActivityContext.class));
        }
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(DisposableSignal.class, ActivityContext.class);
    }

    @Override
    protected void initRegistrars() {
    }
}
