/*
 * Binds invite earnings to list rows: name, user id prefixed with ID:, action, time, avatar and
 * total.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteBillDetailBean;

import java.util.List;

public class InviteBillDetailAdapter extends BaseQuickAdapter<InviteBillDetailBean, BaseViewHolder> {

    public InviteBillDetailAdapter(Context context, List<InviteBillDetailBean> data) {
        super(R.layout.item_invite_bill_detail, data);
        // The stored context is what convert passes to Glide.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBillDetailBean item) {
        helper.setText(R.id.name, item.getUser_nicename());
        helper.setText(R.id.id_val, "ID:" + item.getUserId());
        helper.setText(R.id.action, item.getAction());
        helper.setText(R.id.time, item.getAddtime());
        // Always shows a plus sign, unlike BillDetailAdapter, which picks the sign by type; for
        // example, total 12 becomes +12.
        helper.setText(R.id.total, "+" + item.getTotal());
        ImgLoader.display(mContext, item.getAvatar(), helper.getView(R.id.avatar));
    }
}
