/*
 * Shows each user's invite summary in the shared summary row, joining the name and id into one
 * label.
 */
package com.pelbelia.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteBillSummaryBean;

import java.util.List;

public class InviteBillSummaryAdapter extends BaseQuickAdapter<InviteBillSummaryBean, BaseViewHolder> {

    public InviteBillSummaryAdapter(List<InviteBillSummaryBean> data) {
        super(R.layout.item_bill_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBillSummaryBean item) {
        // For example, name X with id 42 shows as "X (ID:42)".
        helper.setText(R.id.name, item.getUser_nicename() + " (ID:" + item.getUserId() + ")");
        helper.setText(R.id.total, item.getTotal());
    }
}
