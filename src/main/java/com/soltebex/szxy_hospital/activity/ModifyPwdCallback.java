/*
 * Handles the password-change result. On success it stores the new plain password so the
 * credentials LoginActivity checks stay current, then shows a confirmation toast and closes the
 * screen.
 */
package com.soltebex.szxy_hospital.activity;

import com.zalveno.frame.http.HttpCallback;
import com.zalveno.frame.http.HttpResponse;
import com.zalveno.frame.utils.ToastUtils;
import com.soltebex.szxy_hospital.util.UserPrefs;

class ModifyPwdCallback implements HttpCallback {

    final ModifyPwdActivity activity;

    ModifyPwdCallback(ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse beanResponse) {
        UserPrefs.savePassword(activity, activity.newPassword);
        ToastUtils.show(activity, "密码修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(HttpResponse beanResponse) {
    }
}
