/*
 * Gives read access to values the app keeps in one private SharedPreferences file, through a
 * single shared instance. Every getter opens that file again through the Application object that
 * CommonAppContext records. So none of these getters may run before the Application's onCreate has
 * set CommonAppContext.sInstance.
 */
package com.pelbelia.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.UserBean;

/**
 * Reads the signed-in user and the app config from the SharedPreferences file that the app's
 * sign-in and launch steps write (see README): uid, userInfo (the user's JSON), coin_name,
 * votes_name, and host, the API server (this machine by default).
 */
public class CommonAppConfig {

    public static final String SP_NAME = "pelbelia";
    public static final String KEY_UID = "uid";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String KEY_COIN_NAME = "coin_name";
    public static final String KEY_VOTES_NAME = "votes_name";
    public static final String KEY_HOST = "host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    private static final CommonAppConfig sInstance = new CommonAppConfig();

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    /**
     * Looked up on every call rather than held in a field, so each getter sees the latest value
     * written under the same file name.
     */
    private SharedPreferences sp() {
        return CommonAppContext.sInstance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getHost() {
        return sp().getString(KEY_HOST, DEFAULT_HOST);
    }

    public String getUid() {
        return sp().getString(KEY_UID, "");
    }

    /**
     * With no stored JSON this returns a new UserBean whose fields are all unset. Otherwise
     * fastjson maps the stored keys onto the bean, using its JSONField names such as
     * user_nicename.
     */
    public UserBean getUserBean() {
        String json = sp().getString(KEY_USER_INFO, null);
        return json == null ? new UserBean() : JSON.parseObject(json, UserBean.class);
    }

    public String getCoinName() {
        return sp().getString(KEY_COIN_NAME, "");
    }

    public String getVotesName() {
        return sp().getString(KEY_VOTES_NAME, "");
    }
}
