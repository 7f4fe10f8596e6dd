package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for WeChat's API (a payment service that can't be had).
 */
public interface IWXAPI {
    boolean sendReq(PayReq req);
}
