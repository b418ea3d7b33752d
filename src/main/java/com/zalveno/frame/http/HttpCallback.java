/*
 * Receives a response on the main thread: onSuccess for code 0, and onFailure for any other code
 * except 401.
 */
package com.zalveno.frame.http;

public interface HttpCallback {

    void onSuccess(HttpResponse response);

    void onFailure(HttpResponse response);
}
