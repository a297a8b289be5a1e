package com.mibevia.androidlifecycle.task;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.task.signals.TasksCompleteSignal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Waits for tasks. Each object from {@link #create} is one task, done at its first call. After
 * {@link #start} the callback runs once, as soon as no task is pending; tasks may still be added
 * until then. A scheduler never started completes nothing.
 */
public class Scheduler {
    private final ArrayList<Object> pending = new ArrayList<Object>();
    private Logger logger = Factory.injectWithParams(Logger.class, "Scheduler");
    private TasksCompleteSignal callback;
    private boolean complete;

    public void setLogTag(String tag) {
        logger = Factory.injectWithParams(Logger.class, tag);
    }

    /**
     * A new task: calling any method of the returned object (run() of a Runnable) marks it done.
     */
    public <T> T create(Class<T> type) {
        T task = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
                        }
                        done(proxy);
                        return null;
                    }
                }));
        synchronized (this) {
            pending.add(task);
        }
        logger.log("task added, pending", pending.size());
        return task;
    }

    public void start(TasksCompleteSignal callback) {
        synchronized (this) {
            this.callback = callback;
        }
        logger.log("start, pending", pending.size());
        check();
    }

    private void done(Object task) {
        synchronized (this) {
            // removes by identity, since a task equals only itself
            if (!pending.remove(task)) {
                return;
            }
        }
        logger.log("task done, pending", pending.size());
        check();
    }

    private void check() {
        TasksCompleteSignal callback;
        synchronized (this) {
            if (complete || this.callback == null || !pending.isEmpty()) {
                return;
            }
            complete = true;
            callback = this.callback;
        }
        logger.log("complete");
        callback.onTasksComplete();
    }
}
