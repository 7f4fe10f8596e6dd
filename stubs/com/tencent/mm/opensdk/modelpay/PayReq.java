package com.tencent.mm.opensdk.modelpay;

/**
 * Stand-in for WeChat's pay request (a payment service that can't be had).
 */
public class PayReq {
    /**
     * Holds only three of the real pay request's fields.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
}
