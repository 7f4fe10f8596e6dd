/*
 * Lists the users the current user invited, with paging, a search field, an optional date range,
 * and links to the detail and summary screens. The search action, the clear and cancel buttons,
 * and the date picker each update the filter fields (searchUid, startTime, endTime), reset page to
 * 1 and call loadData, which sends those fields with the page. A reply for page 1 replaces the
 * list, and later pages append. Tapping a row first checks the viewer's own profile, then opens
 * either a dialog or the user's home page depending on the tapped user's sex.
 */
package com.pelbelia.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.ManUserDialogFragment;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.InviteUserListBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InviteUserListActivity extends AbsActivity implements View.OnClickListener {
    /**
     * A range is sent only when both dates are set, so either date alone has no effect on the
     * request.
     */
    private Date startTime;
    private Date endTime;
    private EditText et_search;
    private RecyclerView view_list;
    private TextView tv_end_time;
    private TextView tv_start_time;
    private List<InviteUserListBean> mDataList;

    private int page = 1;
    /**
     * Starts as null. The search action sets it to the typed text, and the clear and cancel
     * buttons set it to "0". It is passed to the request as it is.
     */
    private String searchUid;

    private BaseQuickAdapter<InviteUserListBean, BaseViewHolder> mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.act_invite_user_list;
    }

    @Override
    protected void main() {
        setTitle("我的邀请");
        ViewGroup view_start_time = findViewById(R.id.view_start_time);
        ViewGroup view_end_time = findViewById(R.id.view_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_search = findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action triggers a query. Returning false lets the default
                // editor handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(et_search);
                    page = 1;
                    searchUid = v.getText().toString();
                    loadData();
                }
                return false;
            }
        });
        view_start_time.setOnClickListener(this);
        view_end_time.setOnClickListener(this);
        findViewById(R.id.tv_profit_summary).setOnClickListener(this);

        view_list = findViewById(R.id.view_list);
        view_list.setLayoutManager(new LinearLayoutManager(mContext));
        mDataList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<InviteUserListBean, BaseViewHolder>(R.layout.item_my_invite, mDataList) {
            @Override
            protected void convert(BaseViewHolder helper, InviteUserListBean item) {
                helper.setText(R.id.name, item.getUser_info().getUserNiceName());
                // The VIP colour is used only when isvip is 1 and a colour string is present.
                // Otherwise the name falls back to black_v2.
                if (item.getUser_info().getIsvip() == 1 && !TextUtils.isEmpty(item.getUser_info().getVipNameColor())) {
                    helper.setTextColor(R.id.name, Color.parseColor(item.getUser_info().getVipNameColor()));
                } else {
                    helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.black_v2));
                }
                helper.setText(R.id.id_val, item.getUser_info().getId());
                helper.setText(R.id.item_tv_time, item.getTime());
                // The contribution fields go through Html.fromHtml, so markup in the text is
                // rendered as styling.
                helper.setText(R.id.tv_val1, Html.fromHtml(item.getRecharge_contribute()));
                helper.setText(R.id.tv_val2, Html.fromHtml(item.getLive_contribute()));
                ImgLoader.display(mContext, item.getUser_info().getAvatar(), helper.getView(R.id.avatar));
            }
        };
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        }, view_list);
        view_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A viewer whose own sex is 2 and whose auth is not 2 gets a toast, and no profile
                // is opened.
                if (CommonAppConfig.getInstance().getUserBean().getSex() == 2 &&
                        CommonAppConfig.getInstance().getUserBean().getAuth() != 2) {
                    ToastUtil.show("暂未开放同性交流");
                    return;
                }
                InviteUserListBean user = mDataList.get(position);
                // An invited user with sex 1 opens ManUserDialogFragment with their id passed as
                // to_user_id. Every other invited user goes to the user home route.
                if (user.getUser_info().getSex() == 1) {
                    ManUserDialogFragment fragment = new ManUserDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("to_user_id", user.getUser_info().getId());
                    fragment.setArguments(bundle);
                    // mContext is cast to AbsActivity to reach its support fragment manager.
                    fragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ManUserDialogFragment");
                } else {
                    RouteUtil.forwardUserHome(user.getUser_info().getId());
                }
            }
        });

        findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InviteBillDetailV2Activity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search sets searchUid to "0" rather than empty and keeps any chosen
                // date range.
                searchUid = "0";
                et_search.setText("");
                page = 1;
                loadData();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets every filter: the search, both dates and both date labels. It then
                // reloads from page 1.
                searchUid = "0";
                et_search.setText("");
                startTime = null;
                endTime = null;
                tv_start_time.setText("开始时间");
                tv_end_time.setText("结束时间");
                page = 1;
                loadData();
            }
        });

        loadData();
    }

    private void loadData() {
        String begin_time = "";
        String end_time = "";
        // Dates are formatted as yyyy-MM-dd only when both are set. Otherwise both strings stay
        // empty, so a lone start date still queries without a range.
        if (startTime != null && endTime != null) {
            begin_time = TimeUtils.date2String(startTime, "yyyy-MM-dd");
            end_time = TimeUtils.date2String(endTime, "yyyy-MM-dd");
        }

        // Remembers the requested page. A reply for a page higher than the current one was
        // overtaken by a reset and is discarded.
        final int sentPage = page;
        MainHttpUtil.getInviteUserList(begin_time, end_time, searchUid, page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (sentPage > page) {
                    return;
                }
                if (code == 0) {
                    // A page-1 reply clears the old rows before the new ones are added.
                    if (page == 1) {
                        mDataList.clear();
                        mAdapter.disableLoadMoreIfNotFullPage();

                    }
                    if (info.length > 0) {
                        // info holds one JSON object per row. Arrays.toString joins them as "[a,
                        // b]" so the whole set parses in one call. An empty info marks the last
                        // page.
                        mDataList.addAll(JSON.parseArray(Arrays.toString(info), InviteUserListBean.class));
                        mAdapter.loadMoreComplete();
                    } else
                        mAdapter.loadMoreEnd();
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(msg);
                    mAdapter.loadMoreEnd();
                }
            }


        });
    }

    @Override
    public void onClick(View v) {
        // Sends the two date rows to the picker and the summary link to InviteBillSummaryActivity.
        if (v.getId() == R.id.view_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.view_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.tv_profit_summary) {
            Intent intent = new Intent(mContext, InviteBillSummaryActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void clickStartTime() {
        showTimeSelect(1);
    }

    private void clickEndTime() {
        showTimeSelect(2);
    }

    /**
     * A type of 1 sets the start date, and any other value sets the end date. Labels show
     * yyyy.MM.dd while requests use yyyy-MM-dd.
     */
    private void showTimeSelect(final int type) {
        // 拾取时间
        TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    startTime = date;
                    tv_start_time.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
                } else {
                    endTime = date;
                    tv_end_time.setText(TimeUtils.date2String(date, "yyyy.MM.dd"));
                }
                // A reload happens only once both ends are chosen, so picking the first date alone
                // changes just its label.
                if (startTime != null && endTime != null) {
                    page = 1;
                    loadData();
                }
            }
        });
        builder.build()
                .show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests under the invite-list tag when the screen closes.
        MainHttpUtil.cancel("GET_INVITE_USER_LIST");
    }


}
