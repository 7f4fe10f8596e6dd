/*
 * Shows a paged call log. page starts at 1, and each load-more request increments it before
 * calling loadData(). A page-1 result clears the list; later pages append. A non-empty result
 * completes the load, while an empty result or an error ends load-more and shows the end state,
 * with errors also showing a toast. Each row binds the nickname, call status, time, bill text,
 * avatar and two status icons, and colors the bill and status texts from the bean.
 */
package com.pelbelia.main.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.CallLogBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CallRecordActivity extends AbsActivity {

    private RecyclerView view_list;
    private BaseQuickAdapter<CallLogBean, BaseViewHolder> mAdapter;
    /**
     * Shared with the adapter: responses change this list directly and then notify the adapter.
     */
    private List<CallLogBean> mList = new ArrayList<>();
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_call_record;
    }

    @Override
    protected void main() {
        setTitle("通话记录");
        view_list = findViewById(R.id.view_list);
        view_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CallLogBean, BaseViewHolder>(R.layout.item_call_log, mList) {
            @Override
            protected void convert(BaseViewHolder helper, CallLogBean bean) {
                helper.setText(R.id.item_tv_name, bean.getUser_nickname());
                helper.setText(R.id.item_tv_call_status, bean.getCall_desc());
                helper.setText(R.id.item_tv_time, bean.getTime());
                helper.setText(R.id.item_tv_coin, bean.getBill_desc());
                ImgLoader.display(mContext, bean.getAvatar(), helper.getView(R.id.item_avatar));
                ImgLoader.display(mContext, bean.getCall_status_icon(), helper.getView(R.id.item_iv_left_status));
                ImgLoader.display(mContext, bean.getCall_status_icon2(), helper.getView(R.id.item_iv_left_status2));
                // Both color fields must be strings Color.parseColor accepts, such as "#FF0000";
                // it throws IllegalArgumentException otherwise.
                helper.setTextColor(R.id.item_tv_coin, Color.parseColor(bean.getBill_desc_color()));
                helper.setTextColor(R.id.item_tv_call_status, Color.parseColor(bean.getCall_desc_color()));
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the first load-more after the
                // initial load asks for page 2.
                page++;
                loadData();
            }
        }, view_list);
        view_list.setAdapter(mAdapter);
        loadData();

    }


    private void loadData() {
        MainHttpUtil.requestGetCallRecord(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Page 1 replaces the list instead of adding to it. Load-more is turned off
                    // when the rows do not fill the screen.
                    if (page == 1) {
                        mList.clear();
                        mAdapter.disableLoadMoreIfNotFullPage();
                    }
                    // An empty page ends paging. For example, if page 3 returns nothing, the
                    // adapter shows its end state and stops asking.
                    if (info.length > 0) {
                        mList.addAll(JSON.parseArray(Arrays.toString(info), CallLogBean.class));
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(msg);
                    // Errors also end load-more, so a failed page is not requested again by
                    // scrolling.
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the call-record request through OkGo by its tag.
        OkGo.getInstance().cancelTag("GET_CALL_RECORD");

    }
}
