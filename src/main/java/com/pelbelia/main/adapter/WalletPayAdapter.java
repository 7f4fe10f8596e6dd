/*
 * List of pay methods in which one row is marked through the item view's selected state. The
 * selected row's id and type are read back when paying.
 */
package com.pelbelia.main.adapter;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;

import java.util.List;

/**
 * 支付方式 {id, name, thumb, type}，默认选中第一个
 */
public class WalletPayAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Starts at 0, the first row. Both getters index mData with it, so they need a non-empty list.
     */
    private int mSelectPosition;

    public WalletPayAdapter(List<JSONObject> data) {
        super(R.layout.item_wallet_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.name, item.getString("name"));
        helper.itemView.setSelected(helper.getAdapterPosition() == mSelectPosition);
        ImgLoader.display(mContext, item.getString("thumb"), helper.getView(R.id.thumb));
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // Rebinds every row, so the old row is cleared as well as the new one marked.
        notifyDataSetChanged();
    }

    /**
     * 选中的支付方式的id: ali, wx, alih5, paypal
     */
    public String getPayType() {
        return mData.get(mSelectPosition).getString("id");
    }

    public String getType() {
        return mData.get(mSelectPosition).getString("type");
    }
}
