/*
 * Forwards a click to the builder's positiveListener with the dialog and BUTTON_POSITIVE, reading
 * the listener at click time; dismissing is left to that listener.
 */
package com.soltebex.szxy_hospital.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final CustomDialog dialog;

    PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
