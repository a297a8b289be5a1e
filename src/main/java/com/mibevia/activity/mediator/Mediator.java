package com.mibevia.activity.mediator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibevia.androidlifecycle.signal.SignalsHelper;

import java.util.ArrayList;

/**
 * Controls a view tree. create(View) adopts a view as its root; create(LayoutInflater, ViewGroup)
 * has initContentView make it. Listeners added to signalsHelper before the first resume (in
 * onCreate) stay until the mediator is made again; those added while it is resumed are dropped
 * when it pauses. Attached mediators are resumed and paused with it.
 */
public abstract class Mediator {
    private final SignalsHelper createdSignalsHelper = new SignalsHelper();
    private final SignalsHelper resumedSignalsHelper = new SignalsHelper();
    protected SignalsHelper signalsHelper = createdSignalsHelper;
    private final ArrayList<Mediator> mediators = new ArrayList<Mediator>();
    private LayoutInflater inflater;
    private ViewGroup parent;
    private View rootView;
    private boolean resumed;

    /**
     * Makes the root view with setContentView.
     */
    protected abstract void initContentView();

    protected abstract void onCreate();

    public void create(View view) {
        rootView = view;
        onCreate();
    }

    /**
     * The parent only gives layouts their layout params; the root view is not added to it.
     */
    public void create(LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        this.parent = parent;
        initContentView();
        onCreate();
    }

    protected void setContentView(int layoutId) {
        rootView = inflater.inflate(layoutId, parent, false);
    }

    protected void setContentView(View view) {
        rootView = view;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The mediator is resumed and paused with this one, at once if this one is resumed.
     */
    protected void attachMediator(Mediator mediator) {
        if (!mediators.contains(mediator)) {
            mediators.add(mediator);
            if (resumed) {
                mediator.resume();
            }
        }
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected final void resume() {
        if (!resumed) {
            resumed = true;
            signalsHelper = resumedSignalsHelper;
            onResume();
            for (Mediator mediator : new ArrayList<Mediator>(mediators)) {
                mediator.resume();
            }
        }
    }

    protected final void pause() {
        if (resumed) {
            resumed = false;
            onPause();
            for (Mediator mediator : new ArrayList<Mediator>(mediators)) {
                mediator.pause();
            }
            resumedSignalsHelper.removeAllListeners();
            signalsHelper = createdSignalsHelper;
        }
    }

    /**
     * Pauses and drops every listener and attached mediator, before the view is made again.
     */
    protected void destroy() {
        pause();
        createdSignalsHelper.removeAllListeners();
        mediators.clear();
    }
}
