package com.mibevia.googlewrapper.biling;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;

/**
 * BillingService is bound by ScoreActivity on each creation, so nothing is wired here.
 */
public class BillingRegistrar extends Registrar {
    @Override
    protected void initClasses() {
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
    }

    @Override
    protected void initRegistrars() {
    }
}
