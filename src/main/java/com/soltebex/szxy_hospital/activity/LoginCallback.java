/*
 * Receives the login response. On success it saves the user, the auth token and the typed password
 * through UserPrefs, then opens MainActivity and finishes the login screen. On failure it shows
 * the server's message as a toast.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Intent;

import com.zalveno.frame.http.HttpCallback;
import com.zalveno.frame.http.HttpResponse;
import com.zalveno.frame.utils.ToastUtils;
import com.soltebex.szxy_hospital.model.Token;
import com.soltebex.szxy_hospital.model.User;
import com.soltebex.szxy_hospital.util.UserPrefs;

class LoginCallback implements HttpCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        User user = response.getObject("user", User.class);
        Token token = response.getObject("auth", Token.class);
        UserPrefs.saveUser(activity, user);
        UserPrefs.saveToken(activity, token.getToken());
        // Read back from the still-open login form; a stored password lets LoginActivity skip the
        // form on later starts.
        UserPrefs.savePassword(activity, activity.getTrimmedText(activity.passwordEdit));
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(HttpResponse response) {
        ToastUtils.show(activity, response.getMessage());
    }
}
