package com.mibevia.androidlifecycle;

import com.mibevia.androidlifecycle.signal.SignalsHelper;

import java.util.ArrayList;

/**
 * Registers one part of the app. The Bootstrap runs each registrar in turn: initSettings,
 * initClasses, initSignals and initRegistrars, then the children it added, in the order added. So
 * listeners of one signal are called in the order their registrars ran.
 */
public abstract class Registrar {
    private final ArrayList<Registrar> registrars = new ArrayList<Registrar>();

    /**
     * Settings that must be in place before anything starts. Empty here.
     */
    protected void initSettings() {
    }

    protected abstract void initClasses();

    /**
     * Adds the part's listeners. They stay for the life of the app.
     */
    protected abstract void initSignals(SignalsHelper signalsHelper);

    /**
     * Adds child registrars with {@link #addRegistrar}.
     */
    protected abstract void initRegistrars();

    protected void addRegistrar(Registrar registrar) {
        registrars.add(registrar);
    }

    void register(SignalsHelper signalsHelper) {
        initSettings();
        initClasses();
        initSignals(signalsHelper);
        registrars.clear();
        initRegistrars();
        for (Registrar registrar : registrars) {
            registrar.register(signalsHelper);
        }
    }
}
