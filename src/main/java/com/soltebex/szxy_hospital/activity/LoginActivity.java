/*
 * Login screen. initViews skips straight to MainActivity when both a username and a password are
 * stored, and otherwise pre-fills any saved username. toLogin checks both fields, then sends the
 * username and the MD5 hash of the password through TokenExpiredHandler. LoginCallback stores the
 * result.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalveno.frame.view.PasswordEditText;
import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.request.ApiRequest;
import com.soltebex.szxy_hospital.request.TokenExpiredHandler;
import com.soltebex.szxy_hospital.util.UserPrefs;

import org.xutils.common.util.MD5;

public class LoginActivity extends BaseActivity {

    private EditText usernameEdit;
    PasswordEditText passwordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.login);
        hideLeftIcon();
        String username = UserPrefs.getUsername(this);
        String password = UserPrefs.getPassword(this);
        // Both stored values must be non-empty; a saved username alone only pre-fills the field
        // below.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        usernameEdit = (EditText) findViewById(R.id.cet_username);
        passwordEdit = (PasswordEditText) findViewById(R.id.pet_pwd);
        if (!TextUtils.isEmpty(username)) {
            usernameEdit.setText(username);
            // Focus moves to the password field, since only it remains to be typed.
            passwordEdit.requestFocus();
        }
    }

    public void toLogin(View view) {
        // Trimmed lengths are checked, so input of only whitespace counts as empty and no request
        // is sent.
        if (getTrimmedText(usernameEdit).length() == 0 || getTrimmedText(passwordEdit).length() == 0) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
        } else {
            hideKeyboard();
            ApiRequest request = new ApiRequest("https://api.service.example:18088/v2/user/login");
            request.addParam("user_name", getTrimmedText(usernameEdit));
            request.addParam("password", MD5.md5(getTrimmedText(passwordEdit)));
            new TokenExpiredHandler().send(this, request, new LoginCallback(this));
        }
    }
}
