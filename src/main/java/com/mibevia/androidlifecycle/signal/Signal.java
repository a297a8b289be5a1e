package com.mibevia.androidlifecycle.signal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * The listeners of one interface. A call on {@link #dispatcher} is made on every listener, in the
 * order they were added. A listener added during a dispatch is first called by the next one; a
 * listener removed during a dispatch is not called any more. Listeners are told apart by identity.
 */
public class Signal<T> {
    public final T dispatcher;
    private final ArrayList<T> listeners = new ArrayList<T>();
    private final ArrayList<T> once = new ArrayList<T>();

    Signal(Class<T> type) {
        dispatcher = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return method.getDeclaringClass() == Object.class
                                ? objectMethod(this, proxy, method, args) : dispatch(method, args);
                    }
                }));
    }

    /**
     * Adding a listener that is already there does nothing.
     */
    public void addListener(T listener) {
        synchronized (listeners) {
            if (indexOf(listeners, listener) < 0) {
                listeners.add(listener);
            }
        }
    }

    /**
     * The listener is removed before its first call.
     */
    public void addListenerOnce(T listener) {
        synchronized (listeners) {
            addListener(listener);
            if (indexOf(once, listener) < 0) {
                once.add(listener);
            }
        }
    }

    public void removeListener(T listener) {
        synchronized (listeners) {
            remove(listeners, listener);
            remove(once, listener);
        }
    }

    private Object dispatch(Method method, Object[] args) throws Throwable {
        ArrayList<T> copy;
        synchronized (listeners) {
            copy = new ArrayList<T>(listeners);
        }
        Object result = null;
        for (T listener : copy) {
            synchronized (listeners) {
                if (indexOf(listeners, listener) < 0) {
                    continue;
                }
                if (remove(once, listener)) {
                    remove(listeners, listener);
                }
            }
            result = call(listener, method, args);
        }
        return result;
    }

    /**
     * Calls the method, throwing what it throws.
     */
    static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Object's methods of a proxy: equal only to itself, the rest from its handler.
     */
    static Object objectMethod(Object handler, Object proxy, Method method, Object[] args) throws Throwable {
        return method.getName().equals("equals") ? proxy == args[0] : method.invoke(handler, args);
    }

    private static int indexOf(ArrayList<?> list, Object item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    private static boolean remove(ArrayList<?> list, Object item) {
        int index = indexOf(list, item);
        if (index >= 0) {
            list.remove(index);
        }
        return index >= 0;
    }
}
