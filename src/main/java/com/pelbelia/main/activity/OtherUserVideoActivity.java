/*
 * Shows another user's videos: main reads the target user id and user bean from the intent, builds
 * a UserHomeVideoViewHolder into the container, ties it to the activity lifecycle and loads its
 * data.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dynamic.R;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.dynamic.activity.AbsDynamicActivity;
import com.pelbelia.main.views.UserHomeVideoViewHolder;

public class OtherUserVideoActivity extends AbsDynamicActivity implements View.OnClickListener {
    private UserHomeVideoViewHolder mUserVideoViewHolder;
    private UserBean mUserBean;

    /**
     * The intent gets no extras, so an activity started this way has a null toUid and a null user
     * bean.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, OtherUserVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_video;
    }

    @Override
    protected void main() {
        // super.main runs first so the base dynamic activity is set up before the video holder is
        // created.
        super.main();
        String toUid = getIntent().getStringExtra("to_user_id");
        mUserBean = getIntent().getParcelableExtra("user_bean");
        mUserVideoViewHolder = new UserHomeVideoViewHolder(mContext, findViewById(R.id.container), toUid);
        mUserVideoViewHolder.addToParent();
        mUserVideoViewHolder.subscribeActivityLifeCycle();
        mUserVideoViewHolder.loadData();
    }


    @Override
    public void onBackPressed() {
        // While the base class reports an open video, the back press closes that video instead of
        // the screen.
        if (isBackVideo()) {
            videoBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns the bean from the "user_bean" extra, or null when none was passed.
     */
    public UserBean getUserBean() {
        return mUserBean;
    }
}
