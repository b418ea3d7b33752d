/*
 * Callback that ToastUtils.show calls with the resolved text of the toast it shows.
 */
package com.zalveno.frame.utils;

public interface MessageListener {
    public void onMessage(String message);
}
