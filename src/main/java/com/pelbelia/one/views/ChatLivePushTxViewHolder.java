/*
 * Shows the local camera preview through TRTC in a TXCloudVideoView, and can switch the whole view
 * between full size and a small square. startCameraPreview needs mVideoView, so it must come after
 * init. release stops the preview, runs again on destroy, and does nothing if the preview was
 * never started.
 */
package com.pelbelia.one.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * Push camera preview through TRTC in a TXCloudVideoView.
 */
public class ChatLivePushTxViewHolder extends AbsViewHolder {

    private TXCloudVideoView mVideoView;
    private TRTCCloud mTRTCCloud;

    public ChatLivePushTxViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_push_tx;
    }

    @Override
    public void init() {
        mVideoView = findViewById(R.id.video_view);
    }

    /**
     * 大窗口铺满父布局，小窗口为浮窗大小
     */
    public void setBig(boolean big) {
        // The small size is 120 dp converted to pixels; at density 2.0, for example, that is 240
        // by 240.
        int size = big ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (120 * mContext.getResources().getDisplayMetrics().density);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public void startCameraPreview() {
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        // true selects the front camera.
        mTRTCCloud.startLocalPreview(true, mVideoView);
    }

    public void release() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            // Cleared so that a second release, for example from onDestroy, does nothing.
            mTRTCCloud = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
    }
}
