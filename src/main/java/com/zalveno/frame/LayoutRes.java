/*
 * Re-exports three layout resource IDs of this library as constants.
 */
package com.zalveno.frame;

public final class LayoutRes {
    public static final int top_img_1 = R.layout.top_img_1;
    public static final int top_img_2 = R.layout.top_img_2;
    public static final int view_refreshfood = R.layout.view_refreshfood;
}
