/*
 * Shows a full-size camera preview through ChatLivePushTxViewHolder, with a beauty button and a
 * save button. The save button asks for confirmation in a dialog before it calls save(). While
 * this screen is alive, ChatLiveImUtil is put in no-accept mode: main() turns it on and onDestroy
 * turns it off. onDestroy also releases the push view holder.
 */
package com.pelbelia.main.activity;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.im.utils.ChatLiveImUtil;
import com.pelbelia.main.R;
import com.pelbelia.one.views.ChatLivePushTxViewHolder;

public class BeautyPreviewActivity extends AbsActivity implements View.OnClickListener {

    protected ChatLivePushTxViewHolder mPushViewHolder;
    private ViewGroup mRoot;
    private View mWrap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_preview;
    }

    @Override
    protected void main() {
        mRoot = findViewById(R.id.root);
        ViewGroup container = findViewById(R.id.container);
        // The holder is built on the container, made big, attached, and tied to this activity's
        // lifecycle, all before the camera preview is started.
        mPushViewHolder = new ChatLivePushTxViewHolder(mContext, container);
        mPushViewHolder.setBig(true);
        mPushViewHolder.addToParent();
        mPushViewHolder.subscribeActivityLifeCycle();
        mPushViewHolder.startCameraPreview();
        mWrap = findViewById(R.id.wrap);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        // Paired with setNoAccept(false) in onDestroy, so the flag only stays set while this
        // screen exists.
        ChatLiveImUtil.getInstance().setNoAccept(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_beauty) {
            beauty();

        } else if (id == R.id.btn_save) {
            // The dialog can be cancelled, and only the confirm button reaches save(); cancelling
            // or dismissing the dialog changes nothing.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void save() {
    }

    public void beauty() {
    }

    @Override
    protected void onDestroy() {
        // The IM flag is reset before anything else, and the holder is null-checked before
        // release().
        ChatLiveImUtil.getInstance().setNoAccept(false);
        if (mPushViewHolder != null) {
            mPushViewHolder.release();
        }
        super.onDestroy();
    }
}
