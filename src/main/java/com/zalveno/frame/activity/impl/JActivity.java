/*
 * A base activity whose onCreate runs a fixed startup order driven by its abstract methods. The
 * window title is settled first, then the content layout is set, then initViews runs and finally
 * initData. A subclass only answers the questions and fills in the two init steps.
 */
package com.zalveno.frame.activity.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class JActivity extends Activity {

    public abstract boolean hasTitleBar();

    public abstract int getTitleResId();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws, so the title
        // choice comes first.
        if (!hasTitleBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else if (getTitleResId() != 0) {
            setTitle(getTitleResId());
        }
        // A layout ID of 0 skips setContentView, just as a title ID of 0 above keeps the default
        // title.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // initViews runs after the layout is set so it can find views, and initData then works on
        // them.
        initViews();
        initData();
    }
}
