/*
 * Creates a Braintree fragment for an activity from a client token. A rejected token becomes a
 * null result and a printed stack trace, so callers must check for null before using the result.
 */
package com.pelbelia.common.pay.paypal;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;

public class BraintreeUtils {

    /**
     * @return null when the token is refused
     */
    public static BraintreeFragment init(AppCompatActivity activity, String token) {
        try {
            return BraintreeFragment.newInstance(activity, token);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
