/*
 * Dialog subclass that only passes a context and theme resource through to Dialog.
 */
package com.soltebex.szxy_hospital.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
