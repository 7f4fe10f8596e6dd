/*
 * Named shortcuts for payment API calls; each one uses its own method name as the tag that cancel
 * matches.
 */
package com.pelbelia.common.http;

public class CommonHttpUtil {

    /**
     * 获取PayPal订单
     */
    public static void getPaypalOrder(String changeid, String coin, String money, HttpCallback callback) {
        // HttpClient.get adds the signed-in uid and URL-encodes each of the three values.
        HttpClient.get("getPaypalOrder", "Charge.getPaypalOrder", callback,
                "changeid", changeid, "coin", coin, "money", money);
    }

    /**
     * 获取Braintree的token
     */
    public static void getPayToken(HttpCallback callback) {
        HttpClient.get("getPayToken", "Charge.getBraintreeToken", callback);
    }

    /**
     * @param request "Charge.getAliOrderh5&uid=...&money=..."
     */
    public static void getAliOrderH5(String request, HttpCallback callback) {
        // send passes the request on as given, so the caller must already have added uid and
        // encoded every value.
        HttpClient.send("getAliOrderH5", request, callback);
    }

    public static void getJxOrder(String request, HttpCallback callback) {
        HttpClient.send("getJxOrder", request, callback);
    }
}
