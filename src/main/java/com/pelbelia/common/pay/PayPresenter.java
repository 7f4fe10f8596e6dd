/*
 * The caller sets both service names, the Alipay notify URL and an optional callback, and then
 * calls pay(). The server's reply supplies an order whose orderid is kept for a later
 * checkPayResult(). The chosen SDK's outcome goes to PayCallback through onPayResult, and all
 * requests share one tag.
 */
package com.pelbelia.common.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Creates an order with the named service and hands it to the Alipay or WeChat pay SDK.
 */
public class PayPresenter {

    private static final String TAG_PAY = "payOrder";
    private final Activity mActivity;
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private PayCallback mPayCallback;
    /**
     * Set only by a successful order reply; until then checkPayResult sends an empty orderid.
     */
    private String mOrderId;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * @param request "&uid=...&money=...&changeid=...&coin=..."
     */
    public void pay(final String payType, String money, final String coinInfo, String request) {
        // Any payType other than exactly "wx" uses the Alipay service name.
        String service = "wx".equals(payType) ? mServiceNameWx : mServiceNameAli;
        // The service name and request are joined as they are, so request must start with & and
        // carry uid and already-encoded values. A null service name would be appended as the text
        // null.
        HttpClient.send(TAG_PAY, StringUtil.contact(service, request), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or an empty info array shows the server's msg and leaves mOrderId
                // unchanged.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                mOrderId = obj.getString("orderid");
                if ("wx".equals(payType)) {
                    wxPay(obj);
                } else {
                    aliPay(obj, coinInfo);
                }
            }
        });
    }

    private void aliPay(JSONObject order, String coinInfo) {
        // Fields go in this order: the stored order id, the server's money, coinInfo as the
        // subject, and the URL from setAliCallbackUrl. For example, order 88 with money 6 gives
        // out_trade_no=88&total_amount=6&subject= followed by coinInfo and then &notify_url=.
        String orderInfo = StringUtil.contact("out_trade_no=", mOrderId, "&total_amount=", order.getString("money"),
                "&subject=", coinInfo, "&notify_url=", mAliCallbackUrl);
        Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
        // payV2 waits for the Alipay result. Only resultStatus "9000" is passed on as success; any
        // other status, or no status at all, counts as failure.
        onPayResult("9000".equals(result.get("resultStatus")));
    }

    private void wxPay(JSONObject order) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, order.getString("appid"));
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        onPayResult(api.sendReq(req));
    }

    private void onPayResult(boolean paid) {
        // With no callback set, the outcome is dropped.
        if (mPayCallback == null) {
            return;
        }
        if (paid) {
            mPayCallback.onSuccess();
        } else {
            mPayCallback.onFailed();
        }
    }

    /**
     * 向服务器查询订单是否已支付
     */
    public void checkPayResult() {
        // Shares its tag with pay(), so cancelling that tag stops either request. The reply's msg
        // is shown whatever the code is.
        HttpClient.get(TAG_PAY, "Charge.checkOrder", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        }, "orderid", mOrderId);
    }
}
