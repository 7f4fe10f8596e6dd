package com.faceunity.nama.data;

import com.blankj.utilcode.util.SPUtils;

/**
 * Plain stand-in for FaceUnity's data factory (a renderer SDK that can't be had): holds the beauty
 * params and keeps them across opens.
 */
public class FaceUnityDataFactory {

    public final FaceBeautyDataFactory mFaceBeautyDataFactory = new FaceBeautyDataFactory();

    public FaceUnityDataFactory(int index) {
    }

    public void bindCurrentRenderer() {
        // The stand-in renderer draws nothing, so there are no params to hand it.
    }

    public static class FaceBeautyDataFactory {

        private static final String KEY_RED = "red_intensity";
        public final FaceBeauty defaultFaceBeauty = new FaceBeauty();

        FaceBeautyDataFactory() {
            defaultFaceBeauty.setRedIntensity(SPUtils.getInstance("faceunity").getFloat(KEY_RED, 0.3f));
        }

        public void saveParam() {
            SPUtils.getInstance("faceunity").put(KEY_RED, (float) defaultFaceBeauty.getRedIntensity());
        }
    }

    public static class FaceBeauty {

        private double redIntensity;

        public double getRedIntensity() {
            return redIntensity;
        }

        public void setRedIntensity(double redIntensity) {
            this.redIntensity = redIntensity;
        }
    }
}
