// Stand-in for the anjlab in-app billing library, which no registry here serves; no store is here.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers unpaid: initialising reports onBillingInitialized (on the main looper, as a bound store
 * service would), a purchase reports onBillingError because no store is here, and a product counts
 * as purchased only once a test's own call has set it with setPurchasedForTest.
 */
public class BillingProcessor {
    private static final int BILLING_UNAVAILABLE = 3;
    private static final Set<String> purchased = new HashSet<>();
    private IBillingHandler handler;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    /**
     * For tests only: marks a product as purchased.
     */
    public static void setPurchasedForTest(String productId, boolean isPurchased) {
        if (isPurchased) {
            purchased.add(productId);
        } else {
            purchased.remove(productId);
        }
    }

    /**
     * Initialise.
     */
    public void c() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    /**
     * Purchase.
     */
    public void a(Activity activity, String productId) {
        handler.onBillingError(BILLING_UNAVAILABLE, null);
    }

    /**
     * Is purchased.
     */
    public boolean d(String productId) {
        return purchased.contains(productId);
    }

    /**
     * Release.
     */
    public void f() {
        handler = null;
    }
}
