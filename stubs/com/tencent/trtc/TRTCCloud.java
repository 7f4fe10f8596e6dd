package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plain stand-in for the TRTC SDK (camera and GL can't be had here). Its local preview "creates a
 * GL context", passes a frame about every 33 ms through the registered frame listener while it
 * runs, and "destroys the context" when it stops. Frames run on the main thread.
 */
public class TRTCCloud {

    private static TRTCCloud sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener.TRTCVideoFrameListener mFrameListener;
    private TXCloudVideoView mPreviewView;
    private int mNextTexture = 1;

    /**
     * Frames come on the main thread, with counter texture ids that are not GL textures, and dst
     * and the return value are dropped; the SDK calls on its own GL thread and renders dst.
     */
    private final Runnable mFrameTask = new Runnable() {
        @Override
        public void run() {
            if (mFrameListener != null) {
                TRTCCloudDef.TRTCVideoFrame src = new TRTCCloudDef.TRTCVideoFrame();
                src.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D;
                src.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE;
                src.width = mPreviewView.getWidth();
                src.height = mPreviewView.getHeight();
                src.texture.textureId = mNextTexture++;
                TRTCCloudDef.TRTCVideoFrame dst = new TRTCCloudDef.TRTCVideoFrame();
                mFrameListener.onProcessVideoFrame(src, dst);
            }
            mHandler.postDelayed(this, 33);
        }
    };

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.stopLocalPreview();
            sInstance = null;
        }
    }

    /**
     * pixelFormat and bufferType are ignored.
     */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        mFrameListener = listener;
        return 0;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        boolean running = mPreviewView != null;
        mPreviewView = view;
        if (running) {
            return;
        }
        if (mFrameListener != null) {
            mFrameListener.onGLContextCreated();
        }
        mHandler.post(mFrameTask);
    }

    public void stopLocalPreview() {
        if (mPreviewView == null) {
            return;
        }
        mHandler.removeCallbacks(mFrameTask);
        mPreviewView = null;
        if (mFrameListener != null) {
            mFrameListener.onGLContextDestory();
        }
    }

    /**
     * Does nothing, unlike the SDK, which stops microphone capture.
     */
    public void stopLocalAudio() {
    }

    public void setListener(TRTCCloudListener listener) {
    }
}
