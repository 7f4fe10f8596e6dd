/*
 * HttpClient calls this on the main thread with a reply's code, msg and info.
 */
package com.pelbelia.common.http;

public abstract class HttpCallback {

    /**
     * @param info each element of the reply's info array, as a JSON string
     */
    public abstract void onSuccess(int code, String msg, String[] info);
}
