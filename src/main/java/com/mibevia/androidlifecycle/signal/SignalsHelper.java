package com.mibevia.androidlifecycle.signal;

import com.mibevia.androidlifecycle.Factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Adds listeners and remembers them, so that {@link #removeAllListeners()} drops them all at once.
 */
public class SignalsHelper {
    private final ArrayList<Signal<?>> signals = new ArrayList<Signal<?>>();
    private final ArrayList<Object> listeners = new ArrayList<Object>();

    /**
     * Adds to the shared signal a listener made through Factory at each dispatch: a SingleTon is
     * one instance, any other class a new one each time.
     */
    public <T> void addListener(Class<T> signalClass, final Class<? extends T> listenerClass) {
        addListener(signalClass, signalClass.cast(Proxy.newProxyInstance(signalClass.getClassLoader(),
                new Class<?>[]{signalClass}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return method.getDeclaringClass() == Object.class
                                ? Signal.objectMethod(this, proxy, method, args)
                                : Signal.call(Factory.inject(listenerClass), method, args);
                    }
                })));
    }

    /**
     * Adds the listener to the shared signal of that interface.
     */
    public <T> void addListener(Class<T> signalClass, T listener) {
        addListener(SignalsBag.inject(signalClass), listener);
    }

    public <T> void addListener(Signal<T> signal, T listener) {
        signal.addListener(listener);
        signals.add(signal);
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void removeAllListeners() {
        for (int i = 0; i < signals.size(); i++) {
            ((Signal<Object>) signals.get(i)).removeListener(listeners.get(i));
        }
        signals.clear();
        listeners.clear();
    }
}
