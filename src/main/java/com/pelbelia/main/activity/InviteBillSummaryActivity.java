/*
 * Shows invite earnings totals for a chosen period, with paged loading. A horizontal row of four
 * period tabs sets paramType, and choosing a tab marks only that tab selected, resets page to 1
 * and reloads. The summary list asks for further pages through the adapter's load-more callback.
 * loadData sends paramType and page. A reply for page 1 replaces the list and refreshes the two
 * counters, and later pages append.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.InviteBillSummaryAdapter;
import com.pelbelia.main.bean.BillSummaryTabBean;
import com.pelbelia.main.bean.InviteBillSummaryBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteBillSummaryActivity extends AbsActivity {
    private TextView tv_invite_reg_num;
    private TextView tv_invite_first_recharge_num;
    private List<InviteBillSummaryBean> mList;//收益
    private InviteBillSummaryAdapter inviteBillSummaryAdapter;
    private List<BillSummaryTabBean> tabList;

    /**
     * The page sent with the next request. At 1 the reply replaces the list, and at higher values
     * it appends. It is reset whenever the tab changes.
     */
    private int page = 1;
    /**
     * The period key sent to the server. It starts as "yesterday", the entry built with true
     * below, so the first load matches the highlighted tab.
     */
    private String paramType = "yesterday";

    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_bill_summary;
    }

    @Override
    protected void main() {
        setTitle("收益汇总");
        tv_invite_reg_num = findViewById(R.id.tv_invite_reg_num);
        tv_invite_first_recharge_num = findViewById(R.id.tv_invite_first_recharge_num);
        RecyclerView view_tab = findViewById(R.id.view_tab);
        RecyclerView view_summary = findViewById(R.id.view_summary);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view_tab.setLayoutManager(linearLayoutManager);

        tabList = new ArrayList<>();
        tabList.add(new BillSummaryTabBean("昨日", 1, true, "yesterday"));
        tabList.add(new BillSummaryTabBean("今日", 2, false, "day"));
        tabList.add(new BillSummaryTabBean("本周", 3, false, "week"));
        tabList.add(new BillSummaryTabBean("本月", 4, false, "moon"));
        BaseQuickAdapter<BillSummaryTabBean, BaseViewHolder> tabAdapter = new BaseQuickAdapter<BillSummaryTabBean, BaseViewHolder>(R.layout.item_bill_summary_tab, tabList) {
            @Override
            protected void convert(BaseViewHolder helper, BillSummaryTabBean item) {
                helper.setText(R.id.tv_tab_name, item.getName());
                // A selected tab gets the global colour and shows its underline. An unselected tab
                // is grey with the underline hidden.
                if (item.isSelect()) {
                    helper.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.global));
                    helper.setVisible(R.id.line_tab, true);
                } else {
                    helper.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.gray_v2));
                    helper.setVisible(R.id.line_tab, false);
                }

            }
        };
        view_tab.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (BillSummaryTabBean tabBean : tabList) {
                    // Selection is decided by id, so tapping position 2 marks the tab with id 3
                    // and clears the other three.
                    tabBean.setSelect(tabBean.getId() == tabList.get(position).getId());
                }
                adapter.notifyDataSetChanged();
                paramType = tabList.get(position).getType();
                // Resetting to page 1 makes the reply for the new period replace the old rows
                // instead of appending to them.
                page = 1;
                loadData();
            }
        });


        mList = new ArrayList<>();
        view_summary.setLayoutManager(new LinearLayoutManager(mContext));
        inviteBillSummaryAdapter = new InviteBillSummaryAdapter(mList);
        view_summary.setAdapter(inviteBillSummaryAdapter);
        inviteBillSummaryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before loading, so the request asks for the following
                // page.
                page++;
                loadData();
            }
        }, view_summary);

        loadData();

    }


    /**
     * 获取信息
     */
    private void loadData() {
        // Captures the page this request was sent for, because page may change before the reply
        // arrives.
        final int sentPage = page;
        MainHttpUtil.getInviteBillSummary(paramType, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Drops a reply whose page is newer than the current one. For example, page 3 is
                // requested, then a tab tap resets page to 1: the page-3 reply is ignored rather
                // than appended to the new period's list.
                if (sentPage > page) {
                    return;
                }
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // This tests the current page, not sentPage. On page 1 it clears the rows and
                    // refreshes the counters from invite_first_recharge_num and invite_people_num.
                    if (page == 1) {
                        mList.clear();
                        inviteBillSummaryAdapter.disableLoadMoreIfNotFullPage();
                        tv_invite_first_recharge_num.setText(obj.getString("invite_first_recharge_num"));
                        tv_invite_reg_num.setText(obj.getString("invite_people_num"));
                    }
                    // The "list" field is read as a string and parsed again into beans. A null or
                    // empty result marks the end of load-more.
                    List<InviteBillSummaryBean> list = JSON.parseArray(obj.getString("list"), InviteBillSummaryBean.class);

                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        inviteBillSummaryAdapter.loadMoreComplete();
                    } else
                        inviteBillSummaryAdapter.loadMoreEnd();

                    inviteBillSummaryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(msg);
                    // On a non-zero code or an empty info array, the message is toasted and
                    // load-more is ended, so the adapter stops requesting pages.
                    inviteBillSummaryAdapter.loadMoreEnd();
                }
            }

        });
    }

}
