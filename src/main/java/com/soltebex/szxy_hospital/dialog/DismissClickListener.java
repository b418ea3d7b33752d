/*
 * Closes the dialog when clicked; create() attaches it to the negative button whenever no negative
 * listener was supplied.
 */
package com.soltebex.szxy_hospital.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogBuilder builder;
    final CustomDialog dialog;

    DismissClickListener(DialogBuilder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
