package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Alipay's pay SDK (a payment service that can't be had): every order comes
 * back unpaid (6001, cancelled by the user).
 */
public class PayTask {

    /**
     * The activity is ignored here, unlike Alipay, which opens its pay page from it.
     */
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "unpaid: " + orderInfo);
        return result;
    }
}
