/*
 * Single shared holder of one flag, which stays false until setNoAccept(true) is called.
 */
package com.pelbelia.im.utils;

public class ChatLiveImUtil {

    private static final ChatLiveImUtil sInstance = new ChatLiveImUtil();
    /**
     * 为true时不接听来电
     */
    private boolean mNoAccept;

    public static ChatLiveImUtil getInstance() {
        return sInstance;
    }

    public void setNoAccept(boolean noAccept) {
        mNoAccept = noAccept;
    }

    public boolean isNoAccept() {
        return mNoAccept;
    }
}
