/*
 * Forwards clicks on the toolbar's right text or icon to the activity's onRightClick hook, which
 * does nothing unless a subclass overrides it.
 */
package com.soltebex.szxy_hospital.activity;

import android.view.View;

class RightClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RightClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRightClick();
    }
}
