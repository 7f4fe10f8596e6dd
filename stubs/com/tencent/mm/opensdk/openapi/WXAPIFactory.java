package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Plain stand-in for WeChat's pay SDK (a payment service that can't be had): no WeChat is
 * installed, so no request is sent and nothing is paid.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                // Always false here, so nothing is sent; the real SDK returns true once WeChat
                // accepts the request.
                return false;
            }
        };
    }
}
