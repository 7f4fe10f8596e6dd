/*
 * One cash-out rule: an id to send back on withdrawal, an amount, and profit figures, all held as
 * strings.
 */
package com.pelbelia.main.bean;

public class CashRuleBean {

    /**
     * MyWalletV2IncomeViewHolder.cash passes this as ruleid through MainHttpUtil.doCash when the
     * rule is selected.
     */
    private String id;
    private String money;
    private String profit;
    private String bank_profit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The income grid shows profit followed by 积分, and money after ￥.
     */
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getBank_profit() {
        return bank_profit;
    }

    public void setBank_profit(String bank_profit) {
        this.bank_profit = bank_profit;
    }
}
