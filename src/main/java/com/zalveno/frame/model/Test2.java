/*
 * A JActivity subclass whose hooks do nothing: no title bar, initViews and initData are empty, and
 * the layout and title ids are 0.
 */
package com.zalveno.frame.model;

import com.zalveno.frame.activity.impl.JActivity;

public class Test2 extends JActivity {

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
