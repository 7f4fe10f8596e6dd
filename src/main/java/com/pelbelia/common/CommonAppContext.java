/*
 * Application subclass that stores itself in sInstance, which the config, toast, string and
 * routing helpers read, and then initializes the utilcode library.
 */
package com.pelbelia.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
    }
}
