/*
 * Web page URLs built from the API host stored in the config.
 */
package com.pelbelia.common;

public class HtmlConfig {

    /**
     * Read once, when the class is first used, so these URLs keep whatever host was stored at that
     * moment.
     */
    private static final String HOST = CommonAppConfig.getInstance().getHost();

    //支付宝充值回调地址
    public static final String ALI_PAY_COIN_URL = HOST + "/appapi/pay/notify_ali";
    //充值协议
    public static final String CHARGE_PRIVCAY = HOST + "/portal/page/index?id=recharge";
    //提现记录
    public static final String CASH_RECORD = HOST + "/appapi/cash/index?uid=";
}
