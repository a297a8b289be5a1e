/*
 * Base command for fetching a Graph path, whose subclasses supply the parsing of the raw response
 * and the success, session-expired and error handlers.
 */
package com.mibevia.facebookwrapper.commands;

import android.os.Handler;
import android.os.Looper;

import com.mibevia.androidlifecycle.utils.Command;

public abstract class FetchCommand<VALUE_OBJECT> implements Command {

    public String graphPath;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute() {

    }

    protected abstract VALUE_OBJECT parse(Object response);

    protected abstract void onSessionExpired();

    protected abstract void onSuccess(VALUE_OBJECT list);

    protected abstract void onError(Object response);

}
