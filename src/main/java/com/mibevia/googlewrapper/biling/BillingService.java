/*
 * Owns the in-app billing processor. The license key is stored first; init then builds the
 * processor with that key and the shared handler, and registers it with an ActivityListener for
 * the given activity. Completed purchases are forwarded to the PurchaseSignal dispatcher, while
 * the error, initialization and history restore callbacks do nothing.
 */
package com.mibevia.googlewrapper.biling;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.mibevia.activity.BaseActivity;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.googlewrapper.biling.signals.PurchaseSignal;

public class BillingService implements SingleTon {

    private String key;
    private BillingProcessor billingProcessor;

    private PurchaseSignal purchaseSignal = SignalsBag.inject(PurchaseSignal.class).dispatcher;
    private BillingProcessor.IBillingHandler handler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(String productId, TransactionDetails details) {
            purchaseSignal.onPurchase(productId,details);
        }

        @Override
        public void onBillingError(int errorCode, Throwable error) {

        }

        @Override
        public void onBillingInitialized() {

        }

        @Override
        public void onPurchaseHistoryRestored() {

        }
    };

    /**
     * Must be called before init, because the key is read only when the processor is constructed.
     */
    public void setLicenseKey(String key) {
        this.key = key;
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public void init(BaseActivity baseActivity) {
        billingProcessor = new BillingProcessor(baseActivity,key,handler);
        new ActivityListener().register(baseActivity,billingProcessor);
    }
}
