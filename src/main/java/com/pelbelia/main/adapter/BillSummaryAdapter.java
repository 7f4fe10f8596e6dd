/*
 * Binds summary entries to item_bill_summary rows, showing each name and total as given with no
 * sign or color added. InviteBillSummaryAdapter uses the same row layout.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.BillSummaryBean;

import java.util.List;

public class BillSummaryAdapter extends BaseQuickAdapter<BillSummaryBean, BaseViewHolder> {

    public BillSummaryAdapter(Context context, List<BillSummaryBean> data) {
        super(R.layout.item_bill_summary, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillSummaryBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.total, item.getTotal());
    }
}
