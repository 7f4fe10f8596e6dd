/*
 * Previews the front camera through the shared TRTCCloud instance and passes every local frame
 * through the FaceUnity renderer before it is shown. A FaceUnityView panel edits the beauty
 * parameters, and save stores them and closes the screen. main() obtains the TRTC instance, then
 * initBeauty() registers a texture callback. In that callback, GL context creation prepares the
 * renderer, each frame is replaced by the renderer's output texture, and context destruction
 * releases the renderer. The beauty button toggles the panel, and a touch on the root or a back
 * press hides it. onDestroy stops the preview, destroys the shared TRTC instance and clears the IM
 * no-accept flag.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.opengl.EGL14;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.ui.FaceUnityView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.im.utils.ChatLiveImUtil;
import com.pelbelia.main.R;

public class BeautyPreviewV2Activity extends AbsActivity implements View.OnClickListener {

    private static final String TAG = "BeautyPreviewV2Activity";
    private ViewGroup mRoot;

    private TRTCCloud mTRTCCloud;
    private TXCloudVideoView view_video;

    private FaceUnityView faceUnityView;

    private FURenderer mFURenderer;
    private FaceUnityDataFactory mFaceUnityDataFactory;

    @Override
    protected int getLayoutId() {
        return R.layout.act_beauty_preview_v2;
    }

    private View mWrap;

    @Override
    protected void main() {
        mRoot = findViewById(R.id.root);
        view_video = findViewById(R.id.view_video);
        faceUnityView = findViewById(R.id.fu_view);
        // Every touch on the root hides the panel. Returning false leaves the event unconsumed, so
        // other handlers still receive it.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                faceUnityView.setVisibility(View.GONE);
                return false;
            }
        });
        mWrap = findViewById(R.id.wrap);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        ChatLiveImUtil.getInstance().setNoAccept(true);
        // Must be assigned before initBeauty(), which registers the frame callback and starts the
        // preview on this instance.
        mTRTCCloud = TRTCCloud.sharedInstance(CommonAppContext.sInstance);
        initBeauty();
    }

    private void initBeauty() {
        mFURenderer = FURenderer.getInstance();
        mFaceUnityDataFactory = new FaceUnityDataFactory(0);
        //绑定第一次选择的道具
        faceUnityView.bindDataFactory(mFaceUnityDataFactory);

        // The frame callback is registered before startLocalPreview, so it is in place when frames
        // begin arriving as 2D textures.
        mTRTCCloud.setLocalVideoProcessListener(TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, new TRTCCloudListener.TRTCVideoFrameListener() {

                    @Override
                    public void onGLContextCreated() {
                        Log.e(TAG, "tex onGLContextCreated: " + EGL14.eglGetCurrentContext());
                        // Runs on TRTC's GL thread once its context exists, so the renderer is
                        // prepared in the context it will draw in.
                        mFURenderer.prepareRenderer(null);
                    }

                    @Override
                    public int onProcessVideoFrame(TRTCCloudDef.TRTCVideoFrame srcFrame, TRTCCloudDef.TRTCVideoFrame dstFrame) {
                        Log.v(TAG, String.format("process video frame, w %d, h %d, tex %d, rotation %d, pixel format %d",
                                srcFrame.width, srcFrame.height, srcFrame.texture.textureId,
                                srcFrame.rotation, srcFrame.pixelFormat));
                        // Front facing is set on every frame, matching startLocalPreview(true,
                        // ...), where true selects the front camera.
                        mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT);
                        // The source texture and its size go in, and the returned texture id
                        // becomes the frame TRTC displays. The method returns 0 for every frame.
                        dstFrame.texture.textureId = mFURenderer.onDrawFrameSingleInput(srcFrame.texture.textureId
                                , srcFrame.width, srcFrame.height);
                        return 0;
                    }

                    @Override
                    public void onGLContextDestory() {
                        // The release happens on the same GL thread that prepared the renderer,
                        // before the context goes away.
                        mFURenderer.release();
                        Log.e(TAG, "tex onGLContextDestory: " + EGL14.eglGetCurrentContext());
                    }
                });
        mTRTCCloud.startLocalPreview(true, view_video);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_beauty) {
            beauty();

        } else if (id == R.id.btn_save) {
            new DialogUitl.Builder(mContext)
                    .setContent(WordUtil.getString(R.string.save_beauty_config))
                    .setConfrimString(WordUtil.getString(R.string.save))
                    .setCancelable(true)
                    .setClickCallback(new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            save();
                        }
                    })
                    .build()
                    .show();
        }
    }

    private void save() {
        // Persists the current beauty parameters, logs one of them as a check, and then closes the
        // screen.
        mFaceUnityDataFactory.mFaceBeautyDataFactory.saveParam();
        LogUtils.dTag(TAG, mFaceUnityDataFactory.mFaceBeautyDataFactory.defaultFaceBeauty.getRedIntensity());
        finish();


    }

    public void beauty() {
        // Flips the panel between VISIBLE and GONE on each press of the beauty button.
        if (faceUnityView.getVisibility() == View.VISIBLE) {
            faceUnityView.setVisibility(View.GONE);
        } else {
            faceUnityView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // When the panel is showing, the first back press only hides it, and a second press leaves
        // the screen.
        if (faceUnityView.getVisibility() == View.VISIBLE) {
            faceUnityView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mFURenderer is set in initBeauty(); once it exists, the factory's parameters are rebound
        // to the renderer each time the screen resumes.
        if (mFURenderer != null) {
            mFaceUnityDataFactory.bindCurrentRenderer();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so the IM utility leaves no-accept mode even though the cleanup below
        // varies.
        ChatLiveImUtil.getInstance().setNoAccept(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            // Stopping the preview releases the renderer on the GL thread (onGLContextDestory).
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.setListener(null);

        } else {
            // With no TRTC instance there is no GL callback to release the renderer, so it is
            // released directly.
            mFURenderer.release();
        }
        mTRTCCloud = null;
        // Destroying the shared instance means the next sharedInstance call creates a new one.
        TRTCCloud.destroySharedInstance();
        super.onDestroy();
    }
}
