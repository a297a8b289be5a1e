/*
 * Registers this package's types with the lifecycle framework; only the signal step does anything.
 */
package com.mibevia.googlewrapper.utils;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.DisposableSignal;
import com.mibevia.androidlifecycle.signal.SignalsHelper;

public class UtilsRegistrar extends Registrar
{

    @Override
    protected void initClasses()
    {
        // empty
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper)
    {
        // Binds GoogleExitController to DisposableSignal, whose onDispose it implements to cancel
        // pending results.
        signalsHelper.addListener(DisposableSignal.class, GoogleExitController.class);
    }

    @Override
    protected void initRegistrars()
    {
        // empty
    }
}
