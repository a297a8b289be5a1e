/*
 * Callback contract for telling listeners that billing has finished initializing.
 */
package com.mibevia.googlewrapper.biling.signals;

public interface BillingInitialized {
    void onBillingInitialized();
}
