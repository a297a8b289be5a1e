/*
 * Ties a BillingProcessor to one activity's lifetime. register adds two listeners to that
 * activity's signals: each activity result goes to handleActivityResult, and the activity's
 * destroy releases the processor.
 */
package com.mibevia.googlewrapper.biling;

import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.mibevia.activity.BaseActivity;
import com.mibevia.activity.signals.ActivityDestroySignal;
import com.mibevia.activity.signals.ActivityResultSignal;

/**
 * Hands the activity's results to the billing processor and releases it when the activity goes.
 */
public class ActivityListener {

    /**
     * Both listeners capture the processor that is passed in, so each registered activity keeps
     * its own processor until it is destroyed.
     */
    public void register(BaseActivity activity, final BillingProcessor billingProcessor) {
        activity.activityResultSignal.addListener(new ActivityResultSignal() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                billingProcessor.handleActivityResult(requestCode, resultCode, data);
            }
        });
        activity.activityDestroySignal.addListener(new ActivityDestroySignal() {
            @Override
            public void onActivityDestroy() {
                billingProcessor.release();
            }
        });
    }
}
