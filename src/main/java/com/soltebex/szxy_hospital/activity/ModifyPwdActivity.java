/*
 * Change-password screen. The save button runs validateInput, which fills oldPassword and
 * newPassword from the trimmed fields. Only if every check passes does it hide the keyboard and
 * call submitChange. That sends MD5 hashes plus the stored token through TokenExpiredHandler, and
 * ModifyPwdCallback later reads newPassword back.
 */
package com.soltebex.szxy_hospital.activity;

import android.view.View;

import com.zalveno.frame.utils.ToastUtils;
import com.zalveno.frame.utils.StringUtils;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.request.ApiRequest;
import com.soltebex.szxy_hospital.request.TokenExpiredHandler;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private CleanableEditText oldPwdEdit;
    private CleanableEditText newPwdEdit;
    private CleanableEditText confirmPwdEdit;
    /**
     * Package-visible because ModifyPwdCallback reads it after the request succeeds; holds the
     * last value read by validateInput.
     */
    String newPassword;
    private String oldPassword;

    /**
     * Checks run in order and stop at the first failure with one toast: empty old, empty new,
     * empty confirmation, then mismatch. For example, new "abc" with confirmation "abc " passes
     * because both are trimmed.
     */
    private boolean validateInput() {
        oldPassword = getTrimmedText(oldPwdEdit);
        if (oldPassword.equals("")) {
            ToastUtils.show(this, "请输入原密码");
            return false;
        }
        newPassword = getTrimmedText(newPwdEdit);
        if (newPassword.equals("")) {
            ToastUtils.show(this, "请输入新密码");
            return false;
        }
        String confirmPassword = getTrimmedText(confirmPwdEdit);
        if (confirmPassword.equals("")) {
            ToastUtils.show(this, "请确认新密码");
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private void submitChange() {
        ApiRequest request = new ApiRequest("https://api.service.example:18088/v2/user/password");
        request.addToken();
        request.addParam("old_password", StringUtils.md5(oldPassword));
        // The new password is sent twice, under repassword and password, hashed the same way.
        request.addParam("repassword", StringUtils.md5(newPassword));
        request.addParam("password", StringUtils.md5(newPassword));
        new TokenExpiredHandler().send(this, request, new ModifyPwdCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.modify_pwd);
        oldPwdEdit = (CleanableEditText) findViewById(R.id.old_pwd);
        newPwdEdit = (CleanableEditText) findViewById(R.id.new_pwd);
        confirmPwdEdit = (CleanableEditText) findViewById(R.id.confirm_new_pwd);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                if (validateInput()) {
                    hideKeyboard();
                    submitChange();
                }
                break;
        }
    }
}
