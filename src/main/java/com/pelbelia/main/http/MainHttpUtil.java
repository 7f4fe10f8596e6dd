/*
 * Thin static wrappers that turn each screen's request into one HttpClient.get call with a tag, a
 * server action name and key/value parameters. The tag is what cancel takes, so a caller that
 * stops a request must pass the same string used here, as MyWalletV2RechargeViewHolder does with
 * GET_BALANCE. Parameters are given as alternating name and value, and paged calls send the page
 * number as p.
 */
package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class MainHttpUtil {

    /**
     * Cancels the requests started under tag; the tag must equal the first argument of the wrapper
     * that sent them.
     */
    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 账单明细头部：收益与消费
     */
    public static void getBillDetailPageInfo(HttpCallback callback) {
        HttpClient.get("GET_BILL_PAGE_INFO", "User.getBillDetailPageInfo", callback);
    }

    /**
     * @param type 1收益 2消费
     */
    public static void getBillDetailRecord(int type, String start, String end, int page, HttpCallback callback) {
        // start and end are sent exactly as given; this method neither checks nor formats them.
        HttpClient.get("GET_BILL_DETAIL", "User.getBillDetail", callback,
                "type", type, "start", start, "end", end, "p", page);
    }

    /**
     * @param type yesterday, day, week, moon
     */
    public static void getProfitSummary(String type, HttpCallback callback) {
        HttpClient.get("GET_PROFIT_SUMMARY", "User.getProfitSummary", callback, "type", type);
    }

    public static void requestGetCallRecord(int page, HttpCallback callback) {
        HttpClient.get("GET_CALL_RECORD", "User.getCallRecord", callback, "p", page);
    }

    /**
     * The invite wrappers call actions in the Agent group; the others use User, Cash or Video.
     */
    public static void getInviteBillSummary(String type, int page, HttpCallback callback) {
        HttpClient.get("GET_INVITE_BILL_SUMMARY", "Agent.getInviteBillSummary", callback, "type", type, "p", page);
    }

    public static void getInviteUserList(String start, String end, String touid, int page, HttpCallback callback) {
        HttpClient.get("GET_INVITE_USER_LIST", "Agent.getInviteUserList", callback,
                "start", start, "end", end, "touid", touid, "p", page);
    }

    public static void getInviteBillDetailRecord(String start, String end, String touid, int page, HttpCallback callback) {
        HttpClient.get("GET_INVITE_BILL_DETAIL", "Agent.getInviteBillDetail", callback,
                "start", start, "end", end, "touid", touid, "p", page);
    }

    /**
     * 钻石余额、充值规则和支付方式
     */
    public static void getBalance(HttpCallback callback) {
        HttpClient.get("GET_BALANCE", "User.getBalance", callback);
    }

    /**
     * 收益、提现说明和提现规则
     */
    public static void getProfit(HttpCallback callback) {
        HttpClient.get("GET_PROFIT", "Cash.getProfit", callback);
    }

    /**
     * ruleId comes from CashRuleBean.getId of the selected rule and is sent as ruleid to
     * Cash.setCash.
     */
    public static void doCash(String ruleId, HttpCallback callback) {
        HttpClient.get("DO_CASH", "Cash.setCash", callback, "ruleid", ruleId);
    }

    /**
     * touid picks whose videos are listed; UserHomeVideoViewHolder cancels this GET_HOME_VIDEO tag
     * on destroy.
     */
    public static void getHomeVideo(String touid, int page, HttpCallback callback) {
        HttpClient.get("GET_HOME_VIDEO", "Video.getHomeVideo", callback, "touid", touid, "p", page);
    }
}
