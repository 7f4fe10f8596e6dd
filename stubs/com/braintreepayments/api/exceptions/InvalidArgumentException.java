package com.braintreepayments.api.exceptions;

/**
 * Stand-in for Braintree's exception (a payment service that can't be had).
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
