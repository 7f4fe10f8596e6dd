/*
 * Binds bill entries to list rows: name, action, time, avatar, and a total whose sign and color
 * depend on the type passed in.
 */
package com.pelbelia.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.BillDetailBean;

import java.util.List;

/**
 * type 1 收益(+)，2 消费(-)
 */
public class BillDetailAdapter extends BaseQuickAdapter<BillDetailBean, BaseViewHolder> {

    private final int mType;

    public BillDetailAdapter(Context context, int type, List<BillDetailBean> data) {
        super(R.layout.item_bill_detail, data);
        // Sets the base adapter's mContext, which convert needs to look up colors and to load
        // images with Glide.
        mContext = context;
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailBean item) {
        helper.setText(R.id.name, item.getUser_nicename());
        helper.setText(R.id.action, item.getAction());
        helper.setText(R.id.time, item.getAddtime());
        // Type 1 gets a plus sign and the global color; every other type gets a minus sign and
        // black_v2. For example, type 2 with total 30 shows -30.
        helper.setText(R.id.total, (mType == 1 ? "+" : "-") + item.getTotal());
        helper.setTextColor(R.id.total, mContext.getResources().getColor(mType == 1 ? R.color.global : R.color.black_v2));
        ImgLoader.display(mContext, item.getAvatar(), helper.getView(R.id.avatar));
    }
}
