package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

/**
 * Stand-in for Braintree's PayPal flow (a payment service that can't be had): the request waits
 * in the fragment and is never paid.
 */
public class PayPal {

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        // Opens no browser or PayPal page, unlike Braintree.
        fragment.setPendingRequest(request);
    }
}
