/*
 * Shows a paged list of invite bill records that can be filtered by a date range and by a searched
 * user id, with the balance and total figures set from outside. All wiring and the first fetch
 * happen in init. loadData is the one fetch path, used by the first load, load-more, a keyboard
 * search and each completed date range. page, startTime, endTime and searchUid are shared between
 * these triggers and the response callback, which reads page to decide whether to replace or
 * append rows.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.pelbelia.main.activity.InviteBillSummaryActivity;
import com.pelbelia.main.adapter.InviteBillDetailAdapter;
import com.pelbelia.main.bean.InviteBillDetailBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InviteBillDetailV2ViewHolder extends AbsViewHolder implements View.OnClickListener {

    private RecyclerView view_bill_list;
    private TextView tv_balance;
    private TextView tv_total;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_balance_name;
    private TextView tv_total_name;
    private Date startTime;
    private Date endTime;
    private List<InviteBillDetailBean> billDetailBeanList;
    private InviteBillDetailAdapter billDetailAdapter;
    /**
     * This is the next page to request, starting at 1. Load-more increments it, while a search or
     * a completed date range resets it to 1.
     */
    private int page = 1;
    private EditText et_search;
    /**
     * Null until the first search, so earlier fetches pass null as the uid. An empty search box
     * afterwards sends an empty string.
     */
    private String searchUid;

    public InviteBillDetailV2ViewHolder(Context context, ViewGroup parentView) {
        // All setup, including the first fetch, runs in init; nothing is added after super
        // returns.
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_invite_profit_detail_v2;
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
        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. It hides the keyboard,
                // restarts at page 1 and takes the box text as the uid. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(et_search);
                    page = 1;
                    searchUid = v.getText().toString();
                    loadData();
                }
                return false;
            }
        });
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        view_bill_list = findViewById(R.id.view_bill_list);
        findViewById(R.id.tv_profit_summary).setOnClickListener(this);
        // The labels here are fixed. The companion bill holder instead chooses them by its type
        // value.
        tv_balance_name.setText("当前余额");
        tv_total_name.setText("总收益");
        view_bill_list.setLayoutManager(new LinearLayoutManager(mContext));
        billDetailBeanList = new ArrayList<>();
        billDetailAdapter = new InviteBillDetailAdapter(mContext,billDetailBeanList);
        // The page is advanced before the request. The callback drops a response whose page a
        // reload has since reset.
        billDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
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
                InviteBillDetailBean bean = billDetailBeanList.get(position);
                // Entries with sex 1 open a dialog keyed by to_user_id, and all others go to the
                // user's home page. The cast requires the hosting context to be an AbsActivity.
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

    /**
     * Sends the date range only when both dates are set, otherwise empty strings, together with
     * the current searchUid and page.
     */
    private void loadData() {
        String start = "";
        String end = "";
        if (startTime != null && endTime != null) {
            start = TimeUtils.date2String(startTime, "yyyy-MM-dd");
            end = TimeUtils.date2String(endTime, "yyyy-MM-dd");
        }
        // Captured so that stale replies can be dropped. For example, if page 4 is in flight when
        // a search resets page to 1, the reply arrives with sentPage 4 > 1 and is ignored instead
        // of mixing old rows into the new results.
        final int sentPage = page;
        MainHttpUtil.getInviteBillDetailRecord( start, end,searchUid, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (sentPage > page) {
                    return;
                }
                if (code == 0) {
                    // A first page replaces the list. disableLoadMoreIfNotFullPage keeps load-more
                    // from firing at once when the fresh rows do not fill the screen.
                    if (page == 1) {
                        billDetailBeanList.clear();
                        billDetailAdapter.disableLoadMoreIfNotFullPage();
                    }
                    if (info.length > 0) {
                        // Arrays.toString wraps the element strings as [a, b]. This is valid JSON
                        // array text when each element is a JSON object string, so two elements
                        // {...} and {...} parse into two beans.
                        billDetailBeanList.addAll(JSON.parseArray(Arrays.toString(info), InviteBillDetailBean.class));
                        billDetailAdapter.loadMoreComplete();
                    } else {
                        // An empty page ends load-more for this list.
                        billDetailAdapter.loadMoreEnd();
                    }
                    billDetailAdapter.notifyDataSetChanged();
                } else {
                    // A nonzero code shows the server message and ends load-more, so scrolling
                    // does not request the failed page again.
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
            Intent intent = new Intent(mContext, InviteBillSummaryActivity.class);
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
     * A type of 1 sets the start date, and any other value sets the end date. A reload from page 1
     * happens only once both dates are set, and it keeps the current searchUid.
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
     * The null check lets callers set a figure before init has found the view; in that case the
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
        // Cancels the pending invite bill request by the tag used for this fetch.
        MainHttpUtil.cancel("GET_INVITE_BILL_DETAIL");
    }
}
