package com.mibevia.androidlifecycle.signal;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;

import java.util.HashMap;

/**
 * Signals by listener interface: inject gives the one Signal of an interface that the whole app
 * shares, create a new one for a single owner.
 */
public class SignalsBag implements SingleTon {
    private final HashMap<Class<?>, Signal<?>> signals = new HashMap<Class<?>, Signal<?>>();

    @SuppressWarnings("unchecked")
    public static <T> Signal<T> inject(Class<T> type) {
        SignalsBag bag = Factory.inject(SignalsBag.class);
        synchronized (bag) {
            Signal<T> signal = (Signal<T>) bag.signals.get(type);
            if (signal == null) {
                signal = create(type);
                bag.signals.put(type, signal);
            }
            return signal;
        }
    }

    public static <T> Signal<T> create(Class<T> type) {
        return new Signal<T>(type);
    }
}
