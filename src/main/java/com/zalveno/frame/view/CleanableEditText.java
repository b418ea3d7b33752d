/*
 * An edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. Construction resolves the icon and
 * registers the view as its own focus and text listener. onFocusChange stores focus in hasFocus,
 * which onTextChanged then reads, and both switch the icon through setClearIconVisible.
 * onTouchEvent hit-tests only while the right compound slot holds a drawable.
 */
package com.zalveno.frame.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalveno.frame.DrawableRes;

/**
 * 带一键清除的输入框。
 */
public class CleanableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;

    private boolean hasFocus;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(DrawableRes.clear_text);
        }
        // Bounds must be set by hand because setClearIconVisible uses setCompoundDrawables, which
        // draws with the drawable's current bounds; onTouchEvent also reads the bounds height.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden and appears only once focus arrives with non-empty text.
        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus, text changes such as a setText from code leave the icon as it is, which
        // is hidden after focus is lost.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // Null removes the right drawable, while the other three slots are passed back so left,
        // top and bottom drawables survive.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                // The hit box spans the right padding area horizontally and, vertically, the icon
                // height centred in the view, e.g. view 100 and icon 40 give top 30 and bottom 70.
                int length = getCompoundDrawables()[2].getBounds().height();
                int top = (getHeight() - length) / 2;
                int bottom = top + length;
                boolean touchable = eventX > (getWidth() - getTotalPaddingRight())
                        && (eventX < ((getWidth() - getPaddingRight())));
                boolean doTouch = eventY > top && eventY < bottom;
                if (touchable && doTouch) {
                    // Emptying the text fires onTextChanged, which hides the icon because the
                    // length is now 0 while focus is held.
                    setText("");
                }
            }
        }
        // The release still reaches the base class, so cursor and focus handling work as usual.
        return super.onTouchEvent(event);
    }
}
