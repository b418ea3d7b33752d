/*
 * Positive button of MainActivity's logout dialog. It dismisses the dialog, clears the stored
 * user, opens LoginActivity and finishes MainActivity; LoginActivity then shows its form because
 * no credentials remain.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltebex.szxy_hospital.util.UserPrefs;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    LogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutDialog.dismiss();
        UserPrefs.clearUser(activity);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
