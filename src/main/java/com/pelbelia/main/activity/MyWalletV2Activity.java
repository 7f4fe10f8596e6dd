/*
 * Shows a wallet screen in one of two modes, picked by the "show_type" extra: 0 shows the coin
 * recharge panel and 1 shows the income and withdrawal panel, each built as a view holder inside
 * view_content_pay. Each holder reports the balance and the selected item through its
 * OnDataRefresh callback, and the activity writes these into the shared header views. The right
 * button starts a payment in recharge mode or a withdrawal in income mode. A payment is routed by
 * the selected pay adapter's type: PayPal goes order, then Braintree token, then one-time payment;
 * "alih5" and type-"2" "ali"/"wx" open a server URL with ACTION_VIEW; every other type goes
 * through PayPresenter.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.models.PayPalRequest;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.bean.CoinBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.pay.PayCallback;
import com.pelbelia.common.pay.PayPresenter;
import com.pelbelia.common.pay.paypal.BraintreeUtils;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashRuleBean;
import com.pelbelia.main.views.MyWalletV2IncomeViewHolder;
import com.pelbelia.main.views.MyWalletV2RechargeViewHolder;

public class MyWalletV2Activity extends AbsActivity implements View.OnClickListener {


    /**
     * Created and configured in main before it is handed to the recharge holder, so the holder and
     * clickPay share one presenter.
     */
    private PayPresenter mPayPresenter;
    private String mCoinName;
    private String mVotesName;


    private TextView tv_select_money;
    private ShapeTextView tv_select_coin;
    private TextView tv_unit_name;
    private TextView mTvBalance;
    /**
     * 充值/收益
     */
    private int showType = 0;
    private TextView mTvCashTips;

    /**
     * Set from the chosen package's money just before the PayPal order request.
     */
    private String mBraintreeMoney;
    /**
     * Holds the "orderid" field from the PayPal order reply.
     */
    private String mBraintreeOrderId;
    private MyWalletV2RechargeViewHolder myWalletV2RechargeViewHolder;
    private MyWalletV2IncomeViewHolder myWalletV2IncomeViewHolder;
    private View mViewRechargeTips;
    private ViewGroup top_bg;


    @Override
    protected int getLayoutId() {
        return R.layout.act_my_wallet_v2;
    }

    @Override
    protected void main() {
        // A missing extra gives 0, so the screen opens in recharge mode. A value other than 0 or 1
        // builds no holder, so the content stays empty and the right and left buttons do nothing.
        showType = getIntent().getIntExtra("show_type", 0);

        FrameLayout view_content_pay = findViewById(R.id.view_content_pay);
        Button btn_left = findViewById(R.id.btn_left);
        ShapeButton btn_right = findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        tv_unit_name = findViewById(R.id.tv_unit_name);
        mTvBalance = findViewById(R.id.tv_balance);
        findViewById(R.id.tv_detail).setOnClickListener(this);

        mViewRechargeTips = findViewById(R.id.tip_recharge);
        mTvCashTips = findViewById(R.id.tip_cash);
        tv_select_coin = findViewById(R.id.tv_select_coin);
        tv_select_money = findViewById(R.id.tv_select_money);
        findViewById(R.id.btn_tip).setOnClickListener(this);
        top_bg = findViewById(R.id.top_bg);
        mCoinName = CommonAppConfig.getInstance().getCoinName();
        mVotesName = CommonAppConfig.getInstance().getVotesName();
        mPayPresenter = new PayPresenter(this);
        // The service names and callback URL must be set before any pay call, because the generic
        // branch in clickPay passes only the parameter string.
        mPayPresenter.setServiceNameAli("Charge.getAliOrderV2");
        mPayPresenter.setServiceNameWx("Charge.getWxOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_COIN_URL);
        // After the presenter reports success it is asked to check the pay result with the server.
        // A failure triggers nothing here.
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                if (mPayPresenter != null) {
                    mPayPresenter.checkPayResult();
                }
            }

            @Override
            public void onFailed() {

            }
        });
        // Recharge mode: the right button runs clickPay, and the balance shows coins in the coin
        // unit name.
        if (showType == 0) {
            setTitle("我的钻石");
            myWalletV2RechargeViewHolder = new MyWalletV2RechargeViewHolder(this, view_content_pay, mPayPresenter);
            myWalletV2RechargeViewHolder.setOnDataRefresh(new MyWalletV2RechargeViewHolder.OnDataRefresh() {
                @Override
                public void onRechargeLoadData(String coin) {
                    // The showType check keeps a late callback from overwriting the balance if the
                    // mode differs.
                    if (showType == 0 && mTvBalance != null) {
                        mTvBalance.setText(coin);
                    }
                }

                @Override
                public void onRefreshCoin(String coin) {
                    if (showType == 0 && mTvBalance != null) {
                        mTvBalance.setText(coin);
                    }

                }

                @Override
                public void onSelectItem(CoinBean bean) {
                    if (bean != null) {
                        // For example, money "6" and coin "60" show "￥6" and "60" followed by the
                        // coin name. The coin chip stays hidden until the first item is selected.
                        tv_select_money.setText("￥" + bean.getMoney());
                        tv_select_coin.setText(bean.getCoin() + mCoinName);
                        tv_select_coin.setVisibility(View.VISIBLE);
                    }
                }
            });
            myWalletV2RechargeViewHolder.addToParent();
            // Shows the holder's current coin value at once; the callbacks replace it when fresh
            // data arrives.
            mTvBalance.setText(myWalletV2RechargeViewHolder.getCoin());
            // The left button is hidden in this mode, and onClick also ignores it unless showType
            // is not 0.
            btn_left.setVisibility(View.GONE);
            btn_left.setText("充值记录");
            btn_right.setText("充值");
            mViewRechargeTips.setVisibility(View.VISIBLE);
            mTvCashTips.setVisibility(View.GONE);
            tv_unit_name.setText(mCoinName);
        }
        if (showType == 1) {
            setTitle("我的收益");
            top_bg.setBackgroundResource(R.mipmap.bg_my_wallet_top_profit);
            // One pink color is applied to the price text, the coin chip and the right button.
            // buildBackgroundDrawable is called so the new solid color is drawn.
            int color = ColorUtils.string2Int("#FA458C");
            tv_select_money.setTextColor(color);
            tv_select_coin.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
            btn_right.getShapeDrawableBuilder().setSolidColor(color).buildBackgroundDrawable();
            myWalletV2IncomeViewHolder = new MyWalletV2IncomeViewHolder(this, view_content_pay);
            myWalletV2IncomeViewHolder.setOnDataRefresh(new MyWalletV2IncomeViewHolder.OnDataRefresh() {
                @Override
                public void onRechargeLoadData(String votes, String ifauth, String tips) {
                    if (showType == 1 && mTvBalance != null) {
                        mTvBalance.setText(votes);
                    }
                    if (mTvCashTips != null) {
                        mTvCashTips.setText(tips);
                    }
                }

                @Override
                public void onSelectProfitRuleItem(CashRuleBean bean, int index) {
                    tv_select_money.setText("￥" + bean.getMoney());
                    // The item at index 3 shows its bank profit, and every other index shows its
                    // ordinary profit, both followed by a fixed points suffix.
                    if (index == 3) {
                        tv_select_coin.setText(bean.getBank_profit() + "积分");
                    } else {
                        tv_select_coin.setText(bean.getProfit() + "积分");
                    }
                    tv_select_coin.setVisibility(View.VISIBLE);
                }
            });
            myWalletV2IncomeViewHolder.addToParent();
            // Shows the holder's current votes value until its callback delivers fresh data.
            mTvBalance.setText(myWalletV2IncomeViewHolder.getVotes());
            btn_left.setText("提现记录");
            btn_right.setText("提现");
            mViewRechargeTips.setVisibility(View.GONE);
            mTvCashTips.setVisibility(View.VISIBLE);
            tv_unit_name.setText(mVotesName);
        }
    }

    @Override
    public void onClick(View v) {
        // The right button depends on the mode: showType 0 pays, and any other value withdraws
        // only if the income holder exists.
        if (v.getId() == R.id.btn_right) {
            if (showType == 0) {
                clickPay();
            } else if (myWalletV2IncomeViewHolder != null) {
                myWalletV2IncomeViewHolder.cash();
            }

        } else if (v.getId() == R.id.btn_left) {
            if (showType != 0 && myWalletV2IncomeViewHolder != null) {
                myWalletV2IncomeViewHolder.cashRecord();
            }

        } else if (v.getId() == R.id.tv_detail) {
            // The detail link opens the bill detail screen in either mode.
            startActivity(new Intent(this, BillDetailV2Activity.class));
        } else if(v.getId()==R.id.btn_tip){
            WebViewActivity.forward(mContext, HtmlConfig.CHARGE_PRIVCAY);
        }

    }

    /**
     * This method is reached only when showType is 0, so the recharge holder exists. It returns
     * quietly when no coin package is selected, and it shows a toast when there is no pay adapter.
     * The branches are tested in order: paypal, alih5, ali with type "2", wx with type "2", then
     * the presenter for all the rest.
     */
    private void clickPay() {
        if (mPayPresenter == null) {
            return;
        }
        CoinBean bean = myWalletV2RechargeViewHolder.getmSelectCoinBean();
        if(bean==null){
            return;
        }
        if (myWalletV2RechargeViewHolder.getmPayAdapter() == null) {
            ToastUtil.show(R.string.wallet_tip_5);
            return;
        }
        // PayPal runs in three steps: create the server order, fetch a Braintree token, then start
        // the payment. The token step charges the amount of the package that the order was made
        // for.
        if ("paypal".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getPayType())) {
            mBraintreeMoney = bean.getMoney();
            // 获取订单
            CommonHttpUtil.getPaypalOrder(bean.getId(), bean.getPaypalCoin(), mBraintreeMoney, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-zero code or an empty info array shows the server message and stops
                    // before the token step.
                    if (code != 0 || info.length == 0) {
                        ToastUtil.show(msg);
                        return;
                    }
                    JSONObject obj = JSON.parseObject(info[0]);
                    mBraintreeOrderId = obj.getString("orderid");
                    // The token step runs only after the order id is stored, and it uses the same
                    // money that the order was created with.
                    getBraintreeToken(bean.getMoney());
                }
            });
        } else if ("alih5".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getPayType())) {
            final String money = bean.getMoney();
            // The request is the "Charge.getAliOrderh5" service name followed by uid, money,
            // changeid and coin parameters.
            String request = StringUtil.contact("Charge.getAliOrderh5",
                    StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(),
                            "&money=", money,
                            "&changeid=", bean.getId(), "&coin=", bean.getCoin()));
            CommonHttpUtil.getAliOrderH5(request, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {

                    // Only code 0 with at least one info entry opens the returned href. Any other
                    // reply is dropped with no message.
                    if (code == 0 && info.length > 0) {
                        String href = JSON.parseObject(info[0]).getString("href");
                        // The catch covers a bad or missing href and the case where no app can
                        // handle the VIEW intent.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(href));
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if ("ali".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getPayType()) && "2".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getType())) {
            final String money = bean.getMoney();
            ToastUtil.show("开始创建订单");
            String request = StringUtil.contact("Charge.getJxOrder",
                    StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(),
                            "&money=", money,
                            "&changeid=", bean.getId(), "&coin=", bean.getCoin(),
                            "&type=", "1"));
            CommonHttpUtil.getJxOrder(request, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtil.show("支付启动中...");
                    // The reply code is not checked here. An empty info array, a missing payurl or
                    // an unhandled intent all land in the catch, which shows the server's message.
                    try {
                        String payUrl = JSON.parseObject(info[0]).getString("payurl");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(payUrl));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(msg);
                    }
                }
            });
        } else if ("wx".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getPayType()) && "2".equals(myWalletV2RechargeViewHolder.getmPayAdapter().getType())) {

            ToastUtil.show("开始创建订单");
            String money = bean.getMoney();
            StringUtil.contact(bean.getCoin(),myWalletV2RechargeViewHolder.getCoinName());
            String request = StringUtil.contact("Charge.getJxOrder",
                    StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(),
                            "&money=", money,
                            "&changeid=", bean.getId(), "&coin=", bean.getCoin(),
                            "&type=", "2"));
            CommonHttpUtil.getJxOrder(request, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    ToastUtil.show("支付启动中...");
                    try {
                        String payUrl = JSON.parseObject(info[0]).getString("payurl");
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(payUrl));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(msg);
                    }
                }
            });
        } else {// ali and wx
            // In this branch, coinInfo joins the coin amount and coin name, for example "60" and a
            // coin name. The request carries only the parameters; the presenter receives the pay
            // type and uses the service names set in main.
            String money = bean.getMoney();
            String coinInfo = StringUtil.contact(bean.getCoin(),myWalletV2RechargeViewHolder.getCoinName());
            String request = StringUtil.contact("&uid=", CommonAppConfig.getInstance().getUid(),
                    "&money=", money,
                    "&changeid=", bean.getId(), "&coin=", bean.getCoin());
            mPayPresenter.pay(myWalletV2RechargeViewHolder.getmPayAdapter().getPayType(), money, coinInfo, request);
        }
    }

    /**
     * 获取braintree的token
     */
    private void getBraintreeToken(final String money) {
        // There are three outcomes: success with a non-empty "braintreeToken" starts the PayPal
        // flow, an empty token shows a not-available message, and any other reply shows the server
        // message.
        CommonHttpUtil.getPayToken(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                if (code == 0 && info.length > 0) {
                    String token = JSON.parseObject(info[0]).getString("braintreeToken");
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.show(WordUtil.getString(R.string.pay_pay_not));
                        return;
                    }
                    setupBraintree(money, token);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * 支付
     */
    public void setupBraintree(String money, String clientToken) {

        // The money string is passed unchanged as the amount. The currency is fixed to USD and the
        // intent to "sale".
        PayPalRequest request = new PayPalRequest(money)
                .currencyCode("USD")
                .intent("sale");
        // A null fragment from init shows a toast instead of starting the payment.
        BraintreeFragment braintreeFragment = BraintreeUtils.init(this, clientToken);
        if (braintreeFragment != null) {
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } else {
            ToastUtil.show(WordUtil.getString(R.string.pay_pay_isure));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the income holder receives onResume, and only when it was built in income mode.
        if (myWalletV2IncomeViewHolder != null) {
            myWalletV2IncomeViewHolder.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the recharge holder receives onDestroy, and it is called after the activity's own
        // teardown.
        if(myWalletV2RechargeViewHolder!=null){
            myWalletV2RechargeViewHolder.onDestroy();
        }
    }
}
