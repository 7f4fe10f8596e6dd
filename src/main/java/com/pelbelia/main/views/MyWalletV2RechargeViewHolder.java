/*
 * Runs the recharge screen: it fetches the balance, coin packages and pay methods, lists packages
 * in a three-column grid and pay methods in a vertical list, and tracks the chosen package. The
 * first onResume loads everything; later resumes, detected by a non-empty package list, only
 * refetch the balance and report it through onRefreshCoin. The host reads the chosen package and
 * the pay adapter through getters and receives updates through OnDataRefresh. The pending balance
 * request is cancelled by tag on destroy.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.CoinBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.pay.PayPresenter;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.WalletPayAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值：余额、充值规则和支付方式，页面显示时加载；再回到页面时刷新余额。
 */
public class MyWalletV2RechargeViewHolder extends AbsViewHolder {

    private RecyclerView mCoinList;
    private RecyclerView mPayList;
    /**
     * Shared with mCoinAdapter and refilled in place; onResume also uses its emptiness to tell a
     * first load from a refresh.
     */
    private List<CoinBean> mCoinBeans;
    private BaseQuickAdapter<CoinBean, BaseViewHolder> mCoinAdapter;
    private WalletPayAdapter mPayAdapter;
    /**
     * Holds the chosen bean itself, not its position; the highlight in convert matches it by
     * object identity.
     */
    private CoinBean mSelectCoinBean;
    /**
     * Balance text from the server; it is empty until the first successful load.
     */
    private String mCoin;
    private OnDataRefresh mOnDataRefresh;

    public MyWalletV2RechargeViewHolder(Context context, ViewGroup parentView, PayPresenter payPresenter) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_wallet_recharge_v2;
    }

    @Override
    public void init() {
        mCoin = "";
        mCoinList = findViewById(R.id.coin_list);
        mCoinList.setLayoutManager(new GridLayoutManager(mContext, 3));
        mPayList = findViewById(R.id.pay_list);
        mPayList.setLayoutManager(new LinearLayoutManager(mContext));
        mCoinBeans = new ArrayList<>();
        mCoinAdapter = new BaseQuickAdapter<CoinBean, BaseViewHolder>(R.layout.item_wallet_coin, mCoinBeans) {
            @Override
            protected void convert(BaseViewHolder helper, CoinBean item) {
                helper.setText(R.id.coin, item.getCoin() + getCoinName());
                helper.setText(R.id.money, "￥" + item.getMoney());
                // An identity comparison, so only the exact object taken from mCoinBeans is
                // highlighted, and null highlights nothing.
                helper.itemView.setSelected(item == mSelectCoinBean);
            }
        };
        mCoinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mSelectCoinBean = mCoinBeans.get(position);
                adapter.notifyDataSetChanged();
                if (mOnDataRefresh != null) {
                    mOnDataRefresh.onSelectItem(mSelectCoinBean);
                }
            }
        });
        mCoinList.setAdapter(mCoinAdapter);
        subscribeActivityLifeCycle();
    }

    /**
     * @param refresh true: only the balance is handed on (onRefreshCoin)
     */
    private void loadData(final boolean refresh) {
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code or empty info shows the server message and changes nothing else.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                mCoin = obj.getString("coin");
                // In refresh mode only the balance moves on; the packages, the pay list and
                // onRechargeLoadData are skipped.
                if (refresh) {
                    if (mOnDataRefresh != null) {
                        mOnDataRefresh.onRefreshCoin(mCoin);
                    }
                    return;
                }
                mCoinBeans.clear();
                // The list is refilled in place so that the adapter holding it sees the change.
                mCoinBeans.addAll(JSON.parseArray(obj.getString("rules"), CoinBean.class));
                mCoinAdapter.notifyDataSetChanged();
                List<JSONObject> payList = JSON.parseArray(obj.getString("paylist"), JSONObject.class);
                // A null or empty paylist keeps any previous pay adapter, and on a first load it
                // leaves mPayAdapter null, which getmPayAdapter then returns.
                if (payList != null && payList.size() > 0) {
                    // Each full load builds a new adapter rather than updating the old one, so an
                    // earlier pay selection does not carry over.
                    mPayAdapter = new WalletPayAdapter(payList);
                    mPayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The pay selection lives inside WalletPayAdapter, and the host reads
                            // it through getmPayAdapter.
                            mPayAdapter.setSelectPosition(position);
                        }
                    });
                    mPayList.setAdapter(mPayAdapter);
                }
                if (mOnDataRefresh != null) {
                    mOnDataRefresh.onRechargeLoadData(mCoin);
                }
            }
        });
    }

    public void setOnDataRefresh(OnDataRefresh onDataRefresh) {
        mOnDataRefresh = onDataRefresh;
    }

    public String getCoin() {
        return mCoin;
    }

    /**
     * Read from the app config at each bind, so every package label uses the current coin name.
     */
    public String getCoinName() {
        return CommonAppConfig.getInstance().getCoinName();
    }

    public CoinBean getmSelectCoinBean() {
        return mSelectCoinBean;
    }

    /**
     * null while there are no pay methods
     */
    public WalletPayAdapter getmPayAdapter() {
        return mPayAdapter;
    }

    /**
     * The first resume loads everything; later ones only refresh the balance.
     */
    @Override
    public void onResume() {
        // For example, the first resume sees an empty list, passes false and loads everything;
        // once rules arrive, the next resume passes true. If the server sent no rules, every
        // resume stays a full load.
        loadData(!mCoinBeans.isEmpty());
    }

    @Override
    public void onDestroy() {
        // Uses the same tag as MainHttpUtil.getBalance, so the pending balance request is the one
        // dropped.
        MainHttpUtil.cancel("GET_BALANCE");
    }

    public interface OnDataRefresh {
        void onRechargeLoadData(String coin);

        void onRefreshCoin(String coin);

        void onSelectItem(CoinBean bean);
    }
}
