package com.mibevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.activity.signals.ActivityCreateSignal;
import com.mibevia.activity.signals.ActivityDestroySignal;
import com.mibevia.activity.signals.ActivityResultSignal;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;

/**
 * Base of the app's activities. onCreate makes it the current activity, dispatches
 * ActivityCreateSignal, sets the root view from createRootView() (screens open inside it) and then
 * calls onCreated. Its activity results and its destroy reach the listeners of
 * activityResultSignal and activityDestroySignal.
 */
public class BaseActivity extends AppCompatActivity {
    public final Signal<ActivityResultSignal> activityResultSignal = SignalsBag.create(ActivityResultSignal.class);
    public final Signal<ActivityDestroySignal> activityDestroySignal = SignalsBag.create(ActivityDestroySignal.class);
    /**
     * When false, a saved instance state is ignored and the activity starts afresh.
     */
    protected boolean restoreState = true;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle state = restoreState ? savedInstanceState : null;
        super.onCreate(state);
        // also when no bootstrap has registered ActivityContext on the application
        Factory.inject(ActivityContext.class).onActivityCreated(this, state);
        SignalsBag.inject(ActivityCreateSignal.class).dispatcher.onActivityCreated(this);
        rootView = createRootView();
        setContentView(rootView);
        onCreated(state);
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    /**
     * The view the screens open in. A plain FrameLayout here.
     */
    protected ViewGroup createRootView() {
        return new FrameLayout(this);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (restoreState) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultSignal.dispatcher.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the active screen while another open screen lies below it; else Android's Back.
     */
    @Override
    public void onBackPressed() {
        if (!BaseScreen.closeActive()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        activityDestroySignal.dispatcher.onActivityDestroy();
        super.onDestroy();
    }
}
