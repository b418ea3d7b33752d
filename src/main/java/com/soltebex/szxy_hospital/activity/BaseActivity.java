/*
 * Shared shell for the app's screens. onCreate sets the base layout and then either wires the
 * toolbar or hides the app bar. It then inflates the subclass layout from getLayoutId into
 * ll_parent and calls initViews. The toolbar fields are set only when useToolbar returns true, and
 * they are already set when initViews runs. Clicks on the right text or icon reach onRightClick
 * through RightClickListener.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltebex.szxy_hospital.R;

public abstract class BaseActivity extends AppCompatActivity {

    protected TextView titleView;
    protected TextView rightTextView;
    protected ImageView rightIcon;
    protected ProgressBar progressBar;
    private ImageView leftIcon;
    private InputMethodManager inputMethodManager;

    /**
     * Trims leading and trailing whitespace, so a field holding only spaces yields an empty
     * string.
     */
    protected String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    protected void onRightClick() {
    }

    protected boolean useToolbar() {
        return true;
    }

    /**
     * Only valid when useToolbar returns true; otherwise leftIcon is never assigned and stays
     * null.
     */
    protected void hideLeftIcon() {
        leftIcon.setVisibility(View.GONE);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without a toolbar, content is laid out behind the status bar; these flags exist only
        // from API 16 (Jelly Bean) up.
        if (!useToolbar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.setContentView(R.layout.activity_base);
        if (useToolbar()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            leftIcon = (ImageView) findViewById(R.id.iv_left);
            titleView = (TextView) findViewById(R.id.tv_title);
            rightTextView = (TextView) findViewById(R.id.tv_right);
            rightIcon = (ImageView) findViewById(R.id.iv_right);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            setSupportActionBar(toolbar);
            leftIcon.setOnClickListener(new BackClickListener(this));
            RightClickListener listener = new RightClickListener(this);
            rightIcon.setOnClickListener(listener);
            rightTextView.setOnClickListener(listener);
        } else {
            AppBarLayout appBar = (AppBarLayout) findViewById(R.id.abl_app_bar);
            appBar.setVisibility(View.GONE);
        }
        LinearLayout parent = (LinearLayout) findViewById(R.id.ll_parent);
        // attachToRoot is false so the view receives the parent's layout params but is attached
        // only by the explicit addView that follows.
        View childView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        parent.addView(childView);
        initViews();
        // Fetched after initViews returns, so calling hideKeyboard from inside initViews would
        // find it still null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideKeyboard() {
        // Skips the call when the window's soft input mode is set to keep the keyboard hidden; a
        // focused view is also needed for its window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
