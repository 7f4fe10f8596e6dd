package com.faceunity.nama;

import com.faceunity.core.enumeration.CameraFacingEnum;

/**
 * Plain stand-in for FaceUnity's renderer (a renderer that can't be had): once prepared it takes
 * each input texture and hands back its own output texture (nothing is drawn);
 * unprepared or released, it hands the input back. A second release is harmless.
 */
public class FURenderer {

    private static final FURenderer sInstance = new FURenderer();
    private static final int OUTPUT_TEXTURE = 1000;
    private boolean mPrepared;

    public static FURenderer getInstance() {
        return sInstance;
    }

    public void prepareRenderer(Object listener) {
        mPrepared = true;
    }

    /**
     * Does nothing here, unlike FaceUnity's renderer, which keeps the facing for later frames.
     */
    public void setCameraFacing(CameraFacingEnum cameraFacing) {
    }

    public int onDrawFrameSingleInput(int texId, int width, int height) {
        return mPrepared ? OUTPUT_TEXTURE : texId;
    }

    public void release() {
        mPrepared = false;
    }
}
