/*
 * Wires the Google integration into the lifecycle framework. The same service callback listener
 * receives both application lifecycle and activity creation signals. Analytics, billing and
 * utility registrars are added as children. The Plus login scope and the Plus API go into the
 * shared GoogleScopesAndApis singleton.
 */
package com.mibevia.googlewrapper;

import com.mibevia.activity.applicationLifeCycle.signals.ApplicationLifeCycleSignal;
import com.mibevia.activity.signals.ActivityCreateSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.googlewrapper.analytics.AnalyticsRegistrar;
import com.mibevia.googlewrapper.biling.BillingRegistrar;
import com.mibevia.googlewrapper.service.GoogleScopesAndApis;
import com.mibevia.googlewrapper.service._GoogleServiceCallBackListener;
import com.mibevia.googlewrapper.utils.UtilsRegistrar;
import com.google.android.gms.plus.Plus;

public class GoogleRegistrar extends Registrar {
    @Override
    protected void initClasses() {
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(ApplicationLifeCycleSignal.class, _GoogleServiceCallBackListener.class);
        signalsHelper.addListener(ActivityCreateSignal.class, _GoogleServiceCallBackListener.class);
    }

    @Override
    protected void initRegistrars() {
        addRegistrar(new AnalyticsRegistrar());
        addRegistrar(new BillingRegistrar());
        addRegistrar(new UtilsRegistrar());
    }

    @Override
    protected void initSettings() {
        // GoogleService.onCreate reads these lists once, when it builds its client, so entries
        // added after that are not used by that client.
        GoogleScopesAndApis scopesAndApis = Factory.inject(GoogleScopesAndApis.class);
        scopesAndApis.addScope(Plus.SCOPE_PLUS_LOGIN);
        scopesAndApis.addApi(Plus.API);
    }
}
