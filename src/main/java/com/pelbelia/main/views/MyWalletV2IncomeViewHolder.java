/*
 * Runs the cash-out screen: it fetches income and cash rules, lists the rules in a three-column
 * grid, tracks one selected rule and withdraws it. loadData runs on every onResume and after each
 * successful cash, and it refills mRules in place so the adapter, which holds the same list, sees
 * the new data. The selection is kept as an index into mRules, with -1 meaning none, and cash
 * sends nothing until a rule is picked. Results go to the OnDataRefresh listener, which must be
 * set before a load for the host to receive votes, ifauth and tips.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CashRuleBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益：余额、提现说明和提现规则，选中规则后提现。每次回到页面时加载。
 */
public class MyWalletV2IncomeViewHolder extends AbsViewHolder {

    /**
     * Shared by reference with mRuleAdapter and assigned only in init; later loads clear and
     * refill it rather than replace it.
     */
    private List<CashRuleBean> mRules;
    private BaseQuickAdapter<CashRuleBean, BaseViewHolder> mRuleAdapter;
    /**
     * Adapter position of the chosen rule, or -1 for none; convert draws that position as
     * selected.
     */
    private int mSelectRuleIndex;
    /**
     * Empty until the first successful load, then replaced by the server's votes value on each
     * load.
     */
    private String mVotes;
    private OnDataRefresh mOnDataRefresh;

    public MyWalletV2IncomeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wallet_income_v2;
    }

    @Override
    public void init() {
        mVotes = "";
        mSelectRuleIndex = -1;
        mRules = new ArrayList<>();
        RecyclerView ruleList = findViewById(R.id.rule_list);
        ruleList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRuleAdapter = new BaseQuickAdapter<CashRuleBean, BaseViewHolder>(R.layout.item_wallet_coin, mRules) {
            @Override
            protected void convert(BaseViewHolder helper, CashRuleBean item) {
                helper.setText(R.id.coin, item.getProfit() + "积分");
                helper.setText(R.id.money, "￥" + item.getMoney());
                // Compares positions, not beans, so after a reload the same slot stays highlighted
                // even if the rule at that slot changed.
                helper.itemView.setSelected(helper.getAdapterPosition() == mSelectRuleIndex);
            }
        };
        mRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectRuleIndex = position;
                // A full rebind, so the old row loses its highlight while the new row gains it.
                adapter.notifyDataSetChanged();
                if (mOnDataRefresh != null) {
                    mOnDataRefresh.onSelectProfitRuleItem(mRules.get(position), position);
                }
            }
        });
        ruleList.setAdapter(mRuleAdapter);
    }

    private void loadData() {
        MainHttpUtil.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or empty info shows the server message and leaves the current
                // rules untouched.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                mVotes = obj.getString("votes");
                mRules.clear();
                mRules.addAll(JSON.parseArray(obj.getString("list"), CashRuleBean.class));
                // If the new list is shorter, for example index 4 against 3 rules, the selection
                // is dropped so cash cannot read past the end; a smaller index is kept.
                if (mSelectRuleIndex >= mRules.size()) {
                    mSelectRuleIndex = -1;
                }
                mRuleAdapter.notifyDataSetChanged();
                if (mOnDataRefresh != null) {
                    mOnDataRefresh.onRechargeLoadData(mVotes, obj.getString("ifauth"), obj.getString("tips"));
                }
            }
        });
    }

    /**
     * 提现选中的规则
     */
    public void cash() {
        // An index of -1 means nothing is chosen, and no request is sent.
        if (mSelectRuleIndex < 0) {
            ToastUtil.show("请选择提现金额");
            return;
        }
        MainHttpUtil.doCash(mRules.get(mSelectRuleIndex).getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message appears on success and failure alike; only code 0 reloads,
                // which refreshes the votes and rules.
                ToastUtil.show(msg);
                if (code == 0) {
                    loadData();
                }
            }
        });
    }

    /**
     * 提现记录
     */
    public void cashRecord() {
        // The current uid is appended directly to the CASH_RECORD address.
        WebViewActivity.forward(mContext, HtmlConfig.CASH_RECORD + CommonAppConfig.getInstance().getUid());
    }

    public void setOnDataRefresh(OnDataRefresh onDataRefresh) {
        mOnDataRefresh = onDataRefresh;
    }

    public String getVotes() {
        return mVotes;
    }

    /**
     * Reloads on every resume, so returning to the screen shows fresh figures.
     */
    @Override
    public void onResume() {
        loadData();
    }

    public interface OnDataRefresh {
        void onRechargeLoadData(String votes, String ifauth, String tips);

        void onSelectProfitRuleItem(CashRuleBean bean, int index);
    }
}
