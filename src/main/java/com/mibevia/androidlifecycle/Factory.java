package com.mibevia.androidlifecycle;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Makes the app's objects. A class that implements {@link SingleTon} is made once and shared; any
 * other class is made anew on each call.
 */
public class Factory {
    private static final HashMap<Class<?>, Object> singletons = new HashMap<Class<?>, Object>();

    public static <T> T inject(Class<T> type) {
        return injectWithParams(type);
    }

    /**
     * Builds with the constructor that takes these arguments, for example a Logger with its tag.
     * A SingleTon gets them only when it is first made.
     */
    public static <T> T injectWithParams(Class<T> type, Object... params) {
        if (!SingleTon.class.isAssignableFrom(type)) {
            return create(type, params);
        }
        synchronized (singletons) {
            Object instance = singletons.get(type);
            if (instance == null) {
                instance = create(type, params);
                singletons.put(type, instance);
            }
            return type.cast(instance);
        }
    }

    /**
     * Forgets every shared instance. Bootstrap.exit uses it, so a later start begins afresh.
     */
    static void clear() {
        synchronized (singletons) {
            singletons.clear();
        }
    }

    private static <T> T create(Class<T> type, Object[] params) {
        try {
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (accepts(constructor.getParameterTypes(), params)) {
                    constructor.setAccessible(true);
                    return type.cast(constructor.newInstance(params));
                }
            }
        } catch (InvocationTargetException e) {
            // The constructor's own failure is thrown as it is.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalArgumentException(type.getName() + " has no constructor for " + Arrays.toString(params));
    }

    private static boolean accepts(Class<?>[] types, Object[] params) {
        if (types.length != params.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (params[i] == null ? types[i].isPrimitive() : !types[i].isInstance(params[i])) {
                return false;
            }
        }
        return true;
    }
}
