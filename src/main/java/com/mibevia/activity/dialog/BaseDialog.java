package com.mibevia.activity.dialog;

import android.app.Dialog;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsHelper;

/**
 * A dialog on the current activity. handleRegistration adds its listeners each time it is shown;
 * they are dropped when it is dismissed.
 */
public class BaseDialog extends Dialog {
    private final SignalsHelper signalsHelper = new SignalsHelper();

    public BaseDialog() {
        super(Factory.inject(ActivityContext.class).getContext());
    }

    protected void handleRegistration(SignalsHelper signalsHelper) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        handleRegistration(signalsHelper);
    }

    @Override
    protected void onStop() {
        signalsHelper.removeAllListeners();
        super.onStop();
    }
}
