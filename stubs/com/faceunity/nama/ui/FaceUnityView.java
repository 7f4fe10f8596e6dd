/*
 * Replaces its children with one slider that maps progress 0 to 100 onto red intensity 0.0 to 1.0,
 * pushed to the factory on every change.
 */
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.faceunity.nama.data.FaceUnityDataFactory;

/**
 * Plain stand-in for FaceUnity's beauty panel (a renderer SDK that can't be had): a slider for the
 * red intensity of the bound factory's params.
 */
public class FaceUnityView extends LinearLayout {

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindDataFactory(final FaceUnityDataFactory factory) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setProgress((int) Math.round(factory.mFaceBeautyDataFactory.defaultFaceBeauty.getRedIntensity() * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                factory.mFaceBeautyDataFactory.defaultFaceBeauty.setRedIntensity(progress / 100.0);
                factory.bindCurrentRenderer();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        removeAllViews();
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
