/*
 * Keeps a PasswordEditText's icon and masking in step with its content after every edit. It reads
 * and writes the view's errorSet, iconShown and passwordVisible fields directly. Non-empty text
 * shows the icon, and empty text hides it and re-masks.
 */
package com.zalveno.frame.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 有文字时显示图标；清空时隐藏图标并恢复密文；设置错误后下一次输入重新显示图标
 */
class PasswordTextWatcher implements TextWatcher {

    final PasswordEditText editText;

    PasswordTextWatcher(PasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The icon is re-shown only when needed: after an error was set, or when it was
            // hidden.
            if (editText.errorSet || !editText.iconShown) {
                editText.errorSet = false;
                editText.setIconVisible(true);
            }
        } else {
            // Emptying the field always re-masks, so the next text typed starts hidden.
            if (editText.passwordVisible) {
                editText.passwordVisible = false;
                editText.updateTransformation();
            }
            editText.setIconVisible(false);
        }
    }
}
