/*
 * HttpTask subclass that supplies the app's token rules. isTokenExpired decides when a refresh is
 * due. onTokenRefreshed stores the new token and refresh time and puts the token on the pending
 * request. onTokenInvalid clears the user and opens login.
 */
package com.soltebex.szxy_hospital.request;

import android.content.Context;
import android.content.Intent;

import com.zalveno.frame.http.BaseRequest;
import com.zalveno.frame.http.HttpTask;
import com.zalveno.frame.utils.BundleUtils;
import com.soltebex.szxy_hospital.MyApp;
import com.soltebex.szxy_hospital.activity.LoginActivity;
import com.soltebex.szxy_hospital.activity.MainActivity;
import com.soltebex.szxy_hospital.model.Constant;
import com.soltebex.szxy_hospital.util.UserPrefs;

public class TokenExpiredHandler extends HttpTask {

    @Override
    public void onTokenInvalid(Context context) {
        UserPrefs.clearUser(context);
        Intent mainIntent = BundleUtils.createIntent(context, MainActivity.class, null);
        context.startActivity(mainIntent);
        Intent loginIntent = BundleUtils.createIntent(context, LoginActivity.class, null);
        // LoginActivity is started after MainActivity, so it ends up in front.
        context.startActivity(loginIntent);
    }

    @Override
    public void onTokenRefreshed(Context context, BaseRequest request, String token) {
        UserPrefs.saveToken(context, token);
        UserPrefs.saveTime(context);
        request.addParam(Constant.TOKEN, token);
    }

    @Override
    public boolean isTokenExpired() {
        Long time = UserPrefs.getTime(MyApp.getInstance());
        // The limit is 1000*60*60 = 3,600,000 ms, one hour; a token saved 3,700,000 ms ago counts
        // as expired and one saved 3,500,000 ms ago does not.
        return System.currentTimeMillis() - time > 1000 * 60 * 60;
    }
}
