/*
 * Opens another user's home screen by class name from code that holds no activity.
 */
package com.pelbelia.common.utils;

import android.content.Intent;

import com.pelbelia.common.CommonAppContext;

public class RouteUtil {

    private static final String USER_HOME = "com.pelbelia.main.activity.OtherUserVideoActivity";

    /**
     * 跳转到用户主页
     */
    public static void forwardUserHome(String toUid) {
        Intent intent = new Intent();
        // The class is named as a string, so this package needs no compile-time link to it; a
        // wrong name fails only at launch.
        intent.setClassName(CommonAppContext.sInstance, USER_HOME);
        intent.putExtra("to_user_id", toUid);
        // Required because the activity is started from the Application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
