/*
 * Lists one user's videos in a two-column grid with paging: loadData fetches page mPage for
 * mToUid, and the adapter's load-more callback advances the page and fetches again. init only
 * prepares the list at page 1, so nothing loads until loadData is called from outside. A click
 * hands the video's href to the hosting AbsDynamicActivity, so the context must be of that type.
 * The request is cancelled by its tag on destroy.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.dynamic.activity.AbsDynamicActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.VideoBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户主页的视频，分页；点击在页面上播放
 */
public class UserHomeVideoViewHolder extends AbsViewHolder {

    /**
     * Whose videos are listed; it is fixed at construction.
     */
    private final String mToUid;
    private List<VideoBean> mList;
    private BaseQuickAdapter<VideoBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request: set to 1 in init and only increased by load-more, never reset.
     */
    private int mPage;

    public UserHomeVideoViewHolder(Context context, ViewGroup parentView, String toUid) {
        super(context, parentView);
        mToUid = toUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_user_home_video;
    }

    @Override
    public void init() {
        mPage = 1;
        mList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.video_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_user_home_video, mList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoBean item) {
                helper.setText(R.id.title, item.getTitle());
                ImgLoader.display(mContext, item.getThumb(), helper.getView(R.id.thumb));
            }
        };
        // The cast throws unless the holder was built with an AbsDynamicActivity as its context.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((AbsDynamicActivity) mContext).playVideo(mList.get(position).getHref());
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent; if that request fails,
                // loadMoreEnd stops further paging.
                mPage++;
                loadData();
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    public void loadData() {
        MainHttpUtil.getHomeVideo(mToUid, mPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any nonzero code ends paging with the list as it is, on the first page as well
                // as on later ones.
                if (code != 0) {
                    ToastUtil.show(msg);
                    mAdapter.loadMoreEnd();
                    return;
                }
                // Only the first page replaces the list; disableLoadMoreIfNotFullPage turns paging
                // off when that page does not fill the screen.
                if (mPage == 1) {
                    mList.clear();
                    mAdapter.disableLoadMoreIfNotFullPage();
                }
                if (info.length > 0) {
                    // info holds one JSON object per video, and Arrays.toString joins them as [a,
                    // b], which parses as a JSON array; two entries, for example, append two
                    // VideoBeans at the end.
                    mList.addAll(JSON.parseArray(Arrays.toString(info), VideoBean.class));
                    mAdapter.loadMoreComplete();
                } else {
                    // An empty page marks the end, so no further page is requested.
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Uses the same tag as MainHttpUtil.getHomeVideo.
        MainHttpUtil.cancel("GET_HOME_VIDEO");
    }
}
