/*
 * Callback contract carrying the product id and transaction details of a purchase.
 */
package com.mibevia.googlewrapper.biling.signals;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface PurchaseSignal {
    void onPurchase(String productId, TransactionDetails details);
}
