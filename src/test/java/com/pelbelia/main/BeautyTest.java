/*
 * Robolectric screen tests for the two beauty preview activities. The first checks that the push
 * preview puts a TXCloudVideoView first in its container, refuses calls while open and asks before
 * saving. The second walks the beauty panel through toggling, a touch outside and back, then saves
 * a slider value and checks that it reaches the FaceUnity defaults.
 */
package com.pelbelia.main;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.pelbelia.im.utils.ChatLiveImUtil;
import com.pelbelia.main.activity.BeautyPreviewActivity;
import com.pelbelia.main.activity.BeautyPreviewV2Activity;
import com.tencent.rtmp.ui.TXCloudVideoView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class BeautyTest extends ScreenTest {

  @Test public void pushPreviewRefusesCallsWhileOpenAndAsksBeforeSaving() {
    ActivityController<BeautyPreviewActivity> c = open(BeautyPreviewActivity.class, new Intent());
    BeautyPreviewActivity a = c.get();
    assertTrue(((ViewGroup) a.findViewById(R.id.container)).getChildAt(0) instanceof TXCloudVideoView);
    // Calls are refused only while this screen lives, so destroy must clear the flag again.
    assertTrue(ChatLiveImUtil.getInstance().isNoAccept());
    a.findViewById(R.id.btn_save).performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    c.destroy();
    assertFalse(ChatLiveImUtil.getInstance().isNoAccept());
  }

  @Test public void beautyPanelTogglesHidesAndSavesTheParams() {
    ActivityController<BeautyPreviewV2Activity> c = open(BeautyPreviewV2Activity.class, new Intent());
    BeautyPreviewV2Activity a = c.get();
    View panel = a.findViewById(R.id.fu_view);
    a.findViewById(R.id.btn_beauty).performClick();
    assertEquals(View.VISIBLE, panel.getVisibility());
    a.findViewById(R.id.btn_beauty).performClick();
    assertEquals(View.GONE, panel.getVisibility());
    a.findViewById(R.id.btn_beauty).performClick();
    // A down event on the root at (5,5) must hide the open panel.
    a.findViewById(R.id.root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    assertEquals(View.GONE, panel.getVisibility());
    a.findViewById(R.id.btn_beauty).performClick();
    // Back with the panel open only hides the panel; the activity must not finish.
    a.onBackPressed();
    assertEquals(View.GONE, panel.getVisibility());
    assertFalse(a.isFinishing());

    ((SeekBar) ((ViewGroup) panel).getChildAt(0)).setProgress(80);
    // Progress 80 on the first slider is expected to be stored as 0.8, that is, progress divided
    // by 100.
    a.findViewById(R.id.btn_save).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(a.isFinishing());
    // A new FaceUnityDataFactory is used to check that the stored red intensity, not just the
    // shown one, is 0.8.
    assertEquals(0.8, new FaceUnityDataFactory(0).mFaceBeautyDataFactory.defaultFaceBeauty.getRedIntensity(), 1e-6);
    c.destroy();
    // Destroying the second screen must also lift the call refusal.
    assertFalse(ChatLiveImUtil.getInstance().isNoAccept());
  }
}
