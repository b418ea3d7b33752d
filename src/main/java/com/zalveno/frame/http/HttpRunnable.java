/*
 * A single Runnable that runs twice. On the worker thread it executes the request and posts itself
 * to the main looper. There, its second run hands the stored response to HttpTask.deliver.
 */
package com.zalveno.frame.http;

import android.content.Context;
import android.os.Handler;

/**
 * 先在后台线程执行请求，再把结果交回主线程
 */
class HttpRunnable implements Runnable {

    final HttpTask task;
    final Context context;
    final BaseRequest request;
    final HttpCallback callback;
    final Handler mainHandler;
    private HttpResponse response;

    HttpRunnable(HttpTask task, Context context, BaseRequest request, HttpCallback callback, Handler mainHandler) {
        this.task = task;
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        // Storing the result before posting is what makes the second run deliver instead of
        // sending again.
        if (response == null) {
            response = task.execute(context, request);
            mainHandler.post(this);
        } else {
            task.deliver(context, response, callback);
        }
    }
}
