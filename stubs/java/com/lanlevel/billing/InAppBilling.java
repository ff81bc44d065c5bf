/*
 * Stand-in for the app store's in-app billing service (not a real billing library). There is no
 * store here, so it never takes money: every purchase answers unpaid, on the main thread, as the
 * store answers once its payment sheet closes.
 *
 * The app holds no switch that makes it answer paid. A test that needs a paid purchase puts its
 * own subclass in place of the protected static instance (code among the tests only), e.g.
 *     class PaidBilling extends InAppBilling {
 *         static void install() { instance = new PaidBilling(); }
 *         static void uninstall() { instance = new InAppBilling(); }
 *         public void purchase(Activity a, String productId, String payload, OnPurchaseListener l) {
 *             l.onPurchaseFinished(new Purchase(Purchase.RESULT_OK,
 *                     "{\"orderId\":\"t1\",\"productId\":\"" + productId + "\",\"developerPayload\":\"" + payload + "\"}",
 *                     "signature"));
 *         }
 *     }
 */
package com.lanlevel.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InAppBilling {

    protected static InAppBilling instance = new InAppBilling();

    public interface OnPurchaseListener {
        void onPurchaseFinished(Purchase purchase);
    }

    public static InAppBilling getInstance() {
        return instance;
    }

    /**
     * Buys productId; payload is handed back inside the purchase data by a store that takes the
     * payment. The stand-in answers unpaid.
     */
    public void purchase(Activity activity, String productId, String payload, final OnPurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFinished(new Purchase(Purchase.RESULT_UNPAID, null, null));
            }
        });
    }
}
