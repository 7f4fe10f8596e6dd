/*
 * Shows the bill detail screen with two tabs, profit and consume, each backed by a
 * BillDetailV2ViewHolder placed on the same content frame. The profit holder (type 1) is attached
 * at start, and the consume holder (type 2) is created but left detached. A single page-info
 * request fills both holders from one JSON object: votes and votestotal go to profit, and coin and
 * consumption go to consume. Tab clicks recolor the header, the tab labels and the underlines,
 * then swap which holder is attached to the frame. onDestroy destroys both holders and cancels the
 * request by its tag.
 */
package com.pelbelia.main.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.hjq.shape.view.ShapeView;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.BillDetailV2ViewHolder;

public class BillDetailV2Activity extends AbsActivity implements View.OnClickListener {
    private FrameLayout content;

    private LinearLayout view_tab_profit;
    private LinearLayout view_tab_consume;

    private TextView tv_tab_profit;
    private TextView tv_tab_consume;

    private ShapeView line_tab_profit;
    private ShapeView line_tab_consume;

    private ShapeView view_top_bg;
    private BillDetailV2ViewHolder profitDetailV2ViewHolder;
    private BillDetailV2ViewHolder consumeDetailV2ViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bill_detail_v2;
    }

    @Override
    protected void main() {
        setTitle("账单明细");
        content = findViewById(R.id.content);

        view_tab_profit = findViewById(R.id.view_tab_profit);
        view_tab_consume = findViewById(R.id.view_tab_consume);

        tv_tab_profit = findViewById(R.id.tv_tab_profit);
        tv_tab_consume = findViewById(R.id.tv_tab_consume);

        line_tab_profit = findViewById(R.id.line_tab_profit);
        line_tab_consume = findViewById(R.id.line_tab_consume);

        view_top_bg = findViewById(R.id.view_top_bg);

        view_tab_profit.setOnClickListener(this);
        view_tab_consume.setOnClickListener(this);

        // Both holders share the content frame. Only the profit one is attached now, and the
        // consume one waits for its tab.
        profitDetailV2ViewHolder = new BillDetailV2ViewHolder(this, 1, content);
        profitDetailV2ViewHolder.addToParent();
        consumeDetailV2ViewHolder = new BillDetailV2ViewHolder(this, 2, content);

        // Called after both holders exist, because the response callback writes into both of them.
        loadData();
    }


    private void loadData() {
        MainHttpUtil.getBillDetailPageInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first info element is read. A non-zero code or an empty array leaves
                // the balances unchanged and shows no message.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // The guard checks only the profit holder. Both holders are assigned in main()
                    // before the request is sent.
                    if (profitDetailV2ViewHolder != null) {
                        profitDetailV2ViewHolder.setBalance(obj.getString("votes"));
                        profitDetailV2ViewHolder.setTotal(obj.getString("votestotal"));
                        consumeDetailV2ViewHolder.setBalance(obj.getString("coin"));
                        consumeDetailV2ViewHolder.setTotal(obj.getString("consumption"));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_tab_profit) {
            clickTabProfit();
        } else if (v.getId() == R.id.view_tab_consume) {
            clickTabConsume();
        }
    }

    private void clickTabProfit() {
        // The header and the selected underline take the tab's own color, and the other label and
        // underline turn gray.
        view_top_bg.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FEE3EB")).buildBackgroundDrawable();
        tv_tab_profit.setTextColor(ColorUtils.getColor(R.color.global));
        tv_tab_consume.setTextColor(ColorUtils.getColor(R.color.gray_v2));
        line_tab_profit.getShapeDrawableBuilder().setSolidColor(ColorUtils.getColor(R.color.global)).buildBackgroundDrawable();
        line_tab_consume.getShapeDrawableBuilder().setSolidColor(ColorUtils.getColor(R.color.gray_v2)).buildBackgroundDrawable();
        line_tab_profit.setVisibility(View.VISIBLE);
        // INVISIBLE hides the other underline but keeps its space, so the tab row does not change
        // size when switching tabs.
        line_tab_consume.setVisibility(View.INVISIBLE);
        // The other holder is detached before this one is attached, so the frame holds only the
        // selected tab's view.
        consumeDetailV2ViewHolder.removeFromParent();
        profitDetailV2ViewHolder.addToParent();
    }

    private void clickTabConsume() {
        // Same steps as clickTabProfit with the roles swapped, and a different header color for
        // the consume tab.
        view_top_bg.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFEED5")).buildBackgroundDrawable();

        tv_tab_profit.setTextColor(ColorUtils.getColor(R.color.gray_v2));
        tv_tab_consume.setTextColor(ColorUtils.getColor(R.color.global));

        line_tab_profit.getShapeDrawableBuilder().setSolidColor(ColorUtils.getColor(R.color.gray_v2)).buildBackgroundDrawable();
        line_tab_consume.getShapeDrawableBuilder().setSolidColor(ColorUtils.getColor(R.color.global)).buildBackgroundDrawable();
        line_tab_profit.setVisibility(View.INVISIBLE);
        line_tab_consume.setVisibility(View.VISIBLE);
        // Swaps the holders in the opposite direction, leaving only the consume view in the
        // content frame.
        profitDetailV2ViewHolder.removeFromParent();
        consumeDetailV2ViewHolder.addToParent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != this.profitDetailV2ViewHolder) {
            profitDetailV2ViewHolder.onDestroy();
        }
        if (null != this.consumeDetailV2ViewHolder) {
            consumeDetailV2ViewHolder.onDestroy();
        }
        // Cancels the page-info request by its tag after the holders have been destroyed.
        MainHttpUtil.cancel("GET_BILL_PAGE_INFO");
    }

}
