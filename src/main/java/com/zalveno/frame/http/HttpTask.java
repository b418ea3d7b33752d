/*
 * Sends form POSTs on a new thread and hands the results back on the main thread. send starts an
 * HttpRunnable. Its worker run calls execute, which refreshes the token first when the request
 * carries one and the subclass reports it expired, then posts the request. Its main-thread run
 * calls deliver, which routes by response code. Every failure inside execute becomes an error
 * response, so a callback is always answered unless the code is 401.
 */
package com.zalveno.frame.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalveno.frame.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在后台线程POST请求，在主线程回调；带token的请求在token过期时先刷新token
 */
public abstract class HttpTask {

    public abstract void onTokenInvalid(Context context);

    public abstract void onTokenRefreshed(Context context, BaseRequest request, String token);

    public abstract boolean isTokenExpired();

    public void send(Context context, BaseRequest request, HttpCallback callback) {
        // Each call makes its own thread and Handler, with no queue, so several requests run at
        // once and finish in any order.
        new Thread(new HttpRunnable(this, context, request, callback,
                new Handler(Looper.getMainLooper()))).start();
    }

    HttpResponse execute(Context context, BaseRequest request) {
        try {
            // Only a token key in params counts here; a token carried in data does not trigger a
            // refresh.
            if (request.params.containsKey("token") && isTokenExpired()) {
                // A new request of the same class, which initTokenRefresh() turns into the refresh
                BaseRequest refresh = request.getClass().getConstructor(String.class).newInstance(request.getUrl());
                refresh.initTokenRefresh();
                HttpResponse answer = post(refresh);
                // A failed refresh is returned in place of the original answer, so a 401 from the
                // refresh still reaches onTokenInvalid.
                if (answer.getCode() != HttpResponse.CODE_SUCCESS) {
                    return answer;
                }
                // The subclass receives the original request and the reply's token member, which
                // is null if the reply has none. The post below then sends that same request
                // object.
                onTokenRefreshed(context, request, answer.getObject("token", String.class));
            }
            return post(request);
        } catch (Exception e) {
            // Any exception ends here as a CODE_ERROR response, whether it comes from reflection,
            // encoding, connection, timeout or JSON parsing.
            LogUtils.logDebug("request failed: " + e);
            return HttpResponse.error("网络请求失败");
        }
    }

    void deliver(Context context, HttpResponse response, HttpCallback callback) {
        // A 401 goes only to onTokenInvalid, and the callback is never called for it.
        if (response.getCode() == HttpResponse.CODE_SUCCESS) {
            callback.onSuccess(response);
        } else if (response.getCode() == HttpResponse.CODE_TOKEN_INVALID) {
            onTokenInvalid(context);
        } else {
            callback.onFailure(response);
        }
    }

    private static HttpResponse post(BaseRequest request) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            // The separator goes before every pair but the first, giving for example a=1&b=2.
            if (body.length() > 0) {
                body.append('&');
            }
            // A null key or value makes encode throw, which execute turns into an error response.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // These set 15-second limits for connecting and for each read; a timeout throws and
            // becomes an error response.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200 returns an error naming that status, without reading the
            // body.
            if (status != HttpURLConnection.HTTP_OK) {
                return HttpResponse.error("服务器错误：" + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The body is read in 4096-byte chunks to end of stream. It is decoded only once
            // complete, so a multibyte character split across two chunks stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return HttpResponse.parse(text.toString("UTF-8"));
        } finally {
            // This runs on every path, including the early error return and exceptions.
            connection.disconnect();
        }
    }
}
