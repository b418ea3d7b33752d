/*
 * Shows one toast at a time: the last toast is kept in a static field and cancelled before the
 * next is shown. show also forwards the resolved text to the MessageListener set with setListener,
 * after showing the toast.
 */
package com.zalveno.frame.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static MessageListener listener;

    private static Toast lastToast;

    public static void setListener(MessageListener messageListener) {
        listener = messageListener;
    }

    public static void show(Context context, Object text) {
        showWithDuration(context, text, Toast.LENGTH_SHORT);
        if (listener != null) {
            listener.onMessage(StringUtils.getText(context, text));
        }
    }

    public static void showWithDuration(Context context, Object text,
                                        int duration) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        // Any duration other than LENGTH_LONG falls back to LENGTH_SHORT, so a custom millisecond
        // value is not used.
        switch (duration) {
            case Toast.LENGTH_LONG:
                lastToast = Toast.makeText(context,
                        StringUtils.getText(context, text), Toast.LENGTH_LONG);
                break;
            case Toast.LENGTH_SHORT:
                lastToast = Toast.makeText(context,
                        StringUtils.getText(context, text), Toast.LENGTH_SHORT);
                break;
            default:
                lastToast = Toast.makeText(context,
                        StringUtils.getText(context, text), Toast.LENGTH_SHORT);
        }
        lastToast.show();
    }
}
