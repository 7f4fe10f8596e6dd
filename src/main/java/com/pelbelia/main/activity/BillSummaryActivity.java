/*
 * Shows the profit summary for a chosen period. A horizontal tab list holds four periods, and a
 * vertical list below shows BillSummaryBean rows. The selected tab's type is kept in paramType,
 * and loadData() sends it to getProfitSummary, then replaces the list contents when the call
 * succeeds. Tab selection is stored on the tab beans themselves, and the tab adapter draws the
 * selected one in the global color with its underline shown.
 */
package com.pelbelia.main.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.BillSummaryAdapter;
import com.pelbelia.main.bean.BillSummaryBean;
import com.pelbelia.main.bean.BillSummaryTabBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillSummaryActivity extends AbsActivity {
    private RecyclerView view_summary;
    private List<BillSummaryBean> mList;
    private BillSummaryAdapter billSummaryAdapter;
    /**
     * Starts at "yesterday", the type of the only tab created as selected, so the first request
     * matches the highlighted tab.
     */
    private String paramType = "yesterday";
    private List<BillSummaryTabBean> tabList;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bill_smmary;
    }

    @Override
    protected void main() {
        setTitle("收益汇总");

        RecyclerView view_tab = findViewById(R.id.view_tab);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        view_tab.setLayoutManager(tabLayoutManager);
        tabList = new ArrayList<>();
        // Arguments are label, id, selected flag and request type. Ids must differ, because the
        // click handler selects tabs by id.
        tabList.add(new BillSummaryTabBean("昨日", 1, true, "yesterday"));
        tabList.add(new BillSummaryTabBean("今日", 2, false, "day"));
        tabList.add(new BillSummaryTabBean("本周", 3, false, "week"));
        tabList.add(new BillSummaryTabBean("本月", 4, false, "moon"));

        BaseQuickAdapter<BillSummaryTabBean, BaseViewHolder> tabAdapter = new BaseQuickAdapter<BillSummaryTabBean, BaseViewHolder>(R.layout.item_bill_summary_tab, tabList) {
            @Override
            protected void convert(BaseViewHolder helper, BillSummaryTabBean item) {
                helper.setText(R.id.tv_tab_name, item.getName());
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
                // Exactly one tab ends up selected. For example, tapping position 2 selects only
                // id 3 and sets paramType to "week".
                for (BillSummaryTabBean billSummaryTabBean : tabList) {
                    billSummaryTabBean.setSelect(billSummaryTabBean.getId() == tabList.get(position).getId());
                }
                // Every tab is redrawn, because both the old and the new selection changed.
                adapter.notifyDataSetChanged();
                paramType = tabList.get(position).getType();
                loadData();

            }
        });

        view_summary = findViewById(R.id.view_summary);
        view_summary.setLayoutManager(new LinearLayoutManager(mContext));
        mList = new ArrayList<>();
        // The adapter shares mList, so loadData() changes the list in place and then notifies the
        // adapter.
        billSummaryAdapter = new BillSummaryAdapter(this, mList);
        view_summary.setAdapter(billSummaryAdapter);
        loadData();
    }

    private void loadData() {
        MainHttpUtil.getProfitSummary(paramType, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On failure the previous list stays and the message is shown; an empty result empties it.
                if (code == 0) {
                    mList.clear();
                    // Arrays.toString joins the info strings into "[a, b]" form, so two JSON
                    // objects become a JSON array text for parseArray.
                    mList.addAll(JSON.parseArray(Arrays.toString(info), BillSummaryBean.class));
                    billSummaryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending summary request by its tag.
        MainHttpUtil.cancel("GET_PROFIT_SUMMARY");
    }
}
