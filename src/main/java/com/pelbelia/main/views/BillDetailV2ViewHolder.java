/*
 * Shows a paged list of bill records that can be filtered by date, with the balance and total
 * figures pushed in from outside through setBalance and setTotal. The constructor sets the labels
 * and background by type, wires load-more and item clicks, and fetches the first page. loadData is
 * the one fetch path, used by that first load, by load-more and by each completed date range.
 * page, startTime and endTime are shared between these triggers and the response callback, which
 * reads page to decide whether to replace or append rows.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.ManUserDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.BillSummaryActivity;
import com.pelbelia.main.adapter.BillDetailAdapter;
import com.pelbelia.main.bean.BillDetailBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BillDetailV2ViewHolder extends AbsViewHolder implements View.OnClickListener {

    private RecyclerView view_bill_list;
    private TextView tv_balance;
    private TextView tv_total;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_balance_name;
    private TextView tv_total_name;
    /**
     * Neither date filters a fetch until both are set. They are sent as yyyy-MM-dd day strings and
     * shown as yyyy.MM.dd.
     */
    private Date startTime;
    private Date endTime;
    private List<BillDetailBean> billDetailBeanList;
    private BillDetailAdapter billDetailAdapter;
    /**
     * This is the next page to request, starting at 1. Load-more increments it, and a completed
     * date range resets it to 1.
     */
    private int page = 1;
    /**
     * Passed to the adapter and to every fetch. A value of 1 selects the first background and
     * keeps the summary link; any other value picks the second background and hides the link.
     */
    private int type;
    private TextView tv_profit_summary;
    private View view_balance_bg;

    public BillDetailV2ViewHolder(Context context, int type,ViewGroup parentView) {
        // Everything below touches views that are assigned only in init, so the base class must
        // have run init by the time super returns. init cannot branch on type, because that field
        // is set only after this call.
        super(context, parentView);
        this.type = type;
        if (type == 1) {
            tv_balance_name.setText("当前余额");
            tv_total_name.setText("总收益");
            view_balance_bg.setBackgroundResource(R.mipmap.bg_bill_detail_info);
        } else {
            tv_balance_name.setText("当前余额");
            tv_total_name.setText("支出汇总");
            tv_profit_summary.setVisibility(View.GONE);
            view_balance_bg.setBackgroundResource(R.mipmap.bg_bill_detail_info_2);
        }
        view_bill_list.setLayoutManager(new LinearLayoutManager(mContext));
        billDetailBeanList = new ArrayList<>();
        billDetailAdapter = new BillDetailAdapter(mContext,type,billDetailBeanList);
        billDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is made. The callback in loadData drops
                // a response whose page a reload has since reset.
                page++;
                loadData();
            }
        }, view_bill_list);
        view_bill_list.setAdapter(billDetailAdapter);
        billDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user whose sex value is 2 and whose auth value is not 2 gets a toast and
                // cannot open any entry.
                if (CommonAppConfig.getInstance().getUserBean().getSex() == 2 && CommonAppConfig.getInstance().getUserBean().getAuth() != 2) {
                    ToastUtil.show("暂未开放同性交流");
                    return;
                }
                BillDetailBean bean = billDetailBeanList.get(position);
                // Entries with sex 1 open a dialog keyed by to_user_id; all others go to that
                // user's home page. The cast requires this holder to be shown inside an
                // AbsActivity.
                if (bean.getSex() == 1) {
                    ManUserDialogFragment fragment = new ManUserDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("to_user_id", bean.getUserId());
                    fragment.setArguments(bundle);
                    fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ManUserDialogFragment");
                } else {
                    RouteUtil.forwardUserHome(bean.getUserId());
                }
            }
        });
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_profit_detail_v2;
    }

    @Override
    public void init() {
        ViewGroup startTimeLayout = findViewById(R.id.view_start_time);
        ViewGroup endTimeLayout = findViewById(R.id.view_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_balance = findViewById(R.id.tv_balance);
        tv_total = findViewById(R.id.tv_total);
        tv_balance_name = findViewById(R.id.tv_balance_name);
        tv_total_name = findViewById(R.id.tv_total_name);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        view_bill_list = findViewById(R.id.view_bill_list);
        tv_profit_summary = findViewById(R.id.tv_profit_summary);
        findViewById(R.id.tv_profit_summary).setOnClickListener(this);
        view_balance_bg = findViewById(R.id.view_balance_bg);
    }

    /**
     * Builds the query from the shared fields and merges the reply into billDetailBeanList.
     * Without both dates, empty start and end strings are sent.
     */
    private void loadData() {
        String start = "";
        String end = "";
        if (startTime != null && endTime != null) {
            start = TimeUtils.date2String(startTime, "yyyy-MM-dd");
            end = TimeUtils.date2String(endTime, "yyyy-MM-dd");
        }
        // Captured so that the callback can spot stale replies. If page 3 is in flight and a new
        // date range resets page to 1, that reply arrives with sentPage 3 > 1 and is dropped
        // instead of being appended to the new list.
        final int sentPage = page;
        MainHttpUtil.getBillDetailRecord(type,start, end, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (sentPage > page) {
                    return;
                }
                if (code == 0) {
                    // A first page replaces the list. disableLoadMoreIfNotFullPage stops load-more
                    // from firing at once when the fresh rows do not fill the screen.
                    if (page == 1) {
                        billDetailBeanList.clear();
                        billDetailAdapter.disableLoadMoreIfNotFullPage();
                    }
                    if (info.length > 0) {
                        // Arrays.toString joins the element strings as [a, b], which parses as a
                        // JSON array when each element is JSON object text. For example, two
                        // elements {...} and {...} become [{...}, {...}].
                        billDetailBeanList.addAll(JSON.parseArray(Arrays.toString(info), BillDetailBean.class));
                        billDetailAdapter.loadMoreComplete();
                    } else {
                        // An empty page means there are no further rows, so load-more is ended for
                        // this list.
                        billDetailAdapter.loadMoreEnd();
                    }
                    billDetailAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero code shows the server message and also ends load-more, so
                    // scrolling does not request the failed page again.
                    ToastUtil.show(msg);
                    billDetailAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.view_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.tv_profit_summary) {
            Intent intent = new Intent(mContext, BillSummaryActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void clickStartTime() {
        showTimeSelect(1);
    }

    private void clickEndTime() {
        showTimeSelect(2);
    }

    /**
     * The parameter shadows the field type: 1 sets the start date and any other value sets the end
     * date. A reload from page 1 happens only once both dates are set, so picking only a start
     * date just updates its label.
     */
    private void showTimeSelect(int type) {
        TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    startTime = date;
                    tv_start_time.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
                } else {
                    endTime = date;
                    tv_end_time.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
                }
                if (startTime != null && endTime != null) {
                    page = 1;
                    loadData();
                }
            }
        });
        builder.build()
                .show();
    }

    /**
     * The null check lets callers set a figure before init has found the views; in that case the
     * value is dropped.
     */
    public void setBalance(String balance) {
        if (tv_balance != null) {
            tv_balance.setText(balance);
        }
    }

    public void setTotal(String total) {
        if (tv_total != null) {
            tv_total.setText(total);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending bill request by the tag used for this fetch.
        MainHttpUtil.cancel("GET_BILL_DETAIL");
    }
}
