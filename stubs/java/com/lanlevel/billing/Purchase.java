/*
 * Part of the stand-in for the app store's in-app billing service (see InAppBilling): the answer
 * to a purchase. result is RESULT_OK for a paid purchase; data is the store's purchase record (JSON
 * text with orderId, productId and developerPayload) and signature the store's signature of it,
 * both null when nothing was paid.
 */
package com.lanlevel.billing;

public class Purchase {

    public static final String RESULT_OK = "OK";
    public static final String RESULT_UNPAID = "UNPAID";

    private final String result;
    private final String data;
    private final String signature;

    public Purchase(String result, String data, String signature) {
        this.result = result;
        this.data = data;
        this.signature = signature;
    }

    public boolean isPaid() {
        return RESULT_OK.equals(result);
    }

    public String getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }
}
