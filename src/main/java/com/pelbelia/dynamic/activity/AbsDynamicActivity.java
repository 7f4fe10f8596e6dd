/*
 * Base activity whose layout has a video layer over the page. playVideo shows the layer and starts
 * the VideoView, and videoBack stops playback and hides the layer again. isBackVideo reports
 * whether that layer is showing.
 */
package com.pelbelia.dynamic.activity;

import android.view.View;
import android.widget.VideoView;

import com.dynamic.R;
import com.pelbelia.common.activity.AbsActivity;

/**
 * Holds the video player layer of the layout, over the page.
 */
public abstract class AbsDynamicActivity extends AbsActivity {

    private View mVideoLayer;
    private VideoView mVideoView;

    @Override
    protected void main() {
        // A subclass that overrides main() must call super, or these fields stay null and the
        // video methods throw.
        mVideoLayer = findViewById(R.id.video_layer);
        mVideoView = findViewById(R.id.video_view);
    }

    public void playVideo(String url) {
        mVideoLayer.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(url);
        mVideoView.start();
    }

    public boolean isBackVideo() {
        return mVideoLayer.getVisibility() == View.VISIBLE;
    }

    public void videoBack() {
        mVideoView.stopPlayback();
        mVideoLayer.setVisibility(View.GONE);
    }
}
