/*
 * Each request is a plain GET whose whole query sits in the service parameter, either built by
 * get() or passed ready-made to send(). A reply is parsed as an envelope with ret, msg and data.
 * Only ret 200 reaches the callback, which gets data's code, msg and info array. The tag given to
 * each request is the one cancel() passes to OkGo's cancelTag, and a canceled call shows nothing
 * and calls no callback.
 */
package com.pelbelia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends "Service.name&k=v&..." to the API server with a tag, and hands the reply's code, msg and
 * info to the callback on the main thread.
 */
public class HttpClient {

    /**
     * Handler on the main looper, so toasts and callbacks run on the UI thread rather than on
     * OkHttp's worker threads.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds the signed-in uid and the encoded params to the service name, then sends it.
     */
    public static void get(String tag, String service, HttpCallback callback, Object... params) {
        StringBuilder sb = new StringBuilder(service);
        sb.append("&uid=").append(encode(CommonAppConfig.getInstance().getUid()));
        // Params are read as key, value pairs: keys are appended raw, only values are encoded, and
        // an odd last element is skipped. For example, ("touid", 5) with uid 7 gives
        // "User.getUserHome&uid=7&touid=5".
        for (int i = 0; i + 1 < params.length; i += 2) {
            sb.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        send(tag, sb.toString(), callback);
    }

    public static void send(String tag, String request, final HttpCallback callback) {
        // request is appended after service= without further encoding, so the & and = it contains
        // become separate query parameters.
        String url = CommonAppConfig.getInstance().getHost() + "/api/public/?service=" + request;
        Request req = new Request.Builder().url(url).tag(tag).build();
        OkGo.getInstance().getOkHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            ToastUtil.show("网络请求失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read on the worker thread because string() does blocking IO; only
                // the resulting text is handed to the main thread.
                final String body = response.body().string();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because cancel() may run between the
                        // reply arriving and this post.
                        if (!call.isCanceled()) {
                            deliver(body, callback);
                        }
                    }
                });
            }
        });
    }

    private static void deliver(String body, HttpCallback callback) {
        JSONObject obj = JSON.parseObject(body);
        // A null parse, or any ret other than 200, ends here with a toast, and the callback is not
        // called.
        if (obj == null || obj.getIntValue("ret") != 200) {
            ToastUtil.show(obj == null ? "网络请求失败" : obj.getString("msg"));
            return;
        }
        JSONObject data = obj.getJSONObject("data");
        JSONArray array = data.getJSONArray("info");
        // A missing info array gives an empty array rather than null, so callbacks can test
        // info.length. Each element is serialized back to text; for example, the object {"id":"3"}
        // is passed as the string {"id":"3"}.
        String[] info = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < info.length; i++) {
            info[i] = JSON.toJSONString(array.get(i));
        }
        callback.onSuccess(data.getIntValue("code"), data.getString("msg"), info);
    }

    public static void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
