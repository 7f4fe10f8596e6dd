/*
 * Keeps only an amount, a currency code and an intent.
 */
package com.braintreepayments.api.models;

/**
 * Stand-in for Braintree's PayPal request (a payment service that can't be had).
 */
public class PayPalRequest {

    private final String mAmount;
    private String mCurrencyCode;
    private String mIntent;

    public PayPalRequest(String amount) {
        mAmount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
        return this;
    }

    public PayPalRequest intent(String intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public String toString() {
        return mIntent + " " + mAmount + " " + mCurrencyCode;
    }
}
