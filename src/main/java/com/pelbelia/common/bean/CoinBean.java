/*
 * Holds one recharge option as fastjson reads it from the server: an id, a coin amount, a money
 * price and a separate coin amount for PayPal, all kept as strings.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinBean {

    private String id;
    private String coin;
    private String money;
    private String paypalCoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The JSON key is paypal_coin; getter and setter both carry it, so parsing and serializing use
     * the same name.
     */
    @JSONField(name = "paypal_coin")
    public String getPaypalCoin() {
        return paypalCoin;
    }

    @JSONField(name = "paypal_coin")
    public void setPaypalCoin(String paypalCoin) {
        this.paypalCoin = paypalCoin;
    }
}
