/*
 * Fills an invite detail screen. main() sets the title, builds an InviteBillDetailV2ViewHolder
 * inside the content frame, attaches it and only then requests page info, so the holder exists
 * before any reply lands. A successful reply's first element is parsed as JSON, and its "votes"
 * and "votestotal" fields are pushed into the holder. onDestroy releases the holder and cancels
 * requests under the page-info tag.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.InviteBillDetailV2ViewHolder;

public class InviteBillDetailV2Activity extends AbsActivity implements View.OnClickListener {
    private FrameLayout content;
private InviteBillDetailV2ViewHolder inviteBillDetailV2ViewHolder;
    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_bill_detail_v2;
    }

    @Override
    protected void main() {
        setTitle("邀请明细");
       content = findViewById(R.id.content);
        inviteBillDetailV2ViewHolder=new InviteBillDetailV2ViewHolder(this,content);
        inviteBillDetailV2ViewHolder.addToParent();
        loadData();

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * 获取信息
     */
    private void loadData() {

        MainHttpUtil.getBillDetailPageInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The reply is used only when code is 0 and info has at least one element, because
                // only info[0] is read; any other reply leaves the screen unchanged.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (inviteBillDetailV2ViewHolder != null) {
                        inviteBillDetailV2ViewHolder.setBalance(obj.getString("votes"));
                        inviteBillDetailV2ViewHolder.setTotal(obj.getString("votestotal"));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inviteBillDetailV2ViewHolder != null) {
            inviteBillDetailV2ViewHolder.onDestroy();
        }
        // The holder is released before requests under this tag are cancelled as the screen
        // closes.
        MainHttpUtil.cancel("GET_BILL_PAGE_INFO");
    }
}
