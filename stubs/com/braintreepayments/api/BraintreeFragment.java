package com.braintreepayments.api;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.PayPalRequest;

import java.util.regex.Pattern;

/**
 * Plain stand-in for Braintree (a payment service that can't be had): accepts a tokenization key
 * of the form environment_id_merchant, refuses anything else, and never completes a payment.
 */
public class BraintreeFragment extends Fragment {

    public static final String TAG = "BraintreeFragment";
    private static final Pattern KEY = Pattern.compile("(sandbox|production)_\\w+_\\w+");
    private PayPalRequest mPendingRequest;

    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization) throws InvalidArgumentException {
        // Client tokens are refused here, unlike Braintree, which accepts a tokenization key or a
        // client token.
        if (authorization == null || !KEY.matcher(authorization).matches()) {
            throw new InvalidArgumentException("Tokenization Key or client token was invalid.");
        }
        BraintreeFragment fragment = new BraintreeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /**
     * The request waiting for the buyer, who never pays here.
     */
    public PayPalRequest getPendingRequest() {
        return mPendingRequest;
    }

    void setPendingRequest(PayPalRequest request) {
        mPendingRequest = request;
    }
}
