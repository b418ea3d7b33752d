/*
 * Re-exports styleable attribute data for this library's custom views. Each int[] is an attribute
 * set to pass to obtainStyledAttributes. Each int named after it is an index into the TypedArray
 * that call returns.
 */
package com.zalveno.frame;

public final class StyleableRes {
    /**
     * This is the attribute set read by ImgListView, and the two constants that follow are indices
     * into it.
     */
    public static final int[] ImgListView = R.styleable.ImgListView;
    public static final int ImgListView_headimage = R.styleable.ImgListView_headimage;
    public static final int ImgListView_bottomMargin = R.styleable.ImgListView_bottomMargin;
    /**
     * This is the attribute set for PasswordEditText, and the five constants that follow are
     * indices into the array it yields.
     */
    public static final int[] PasswordEditText = R.styleable.PasswordEditText;
    public static final int PasswordEditText_pet_iconShow = R.styleable.PasswordEditText_pet_iconShow;
    public static final int PasswordEditText_pet_iconHide = R.styleable.PasswordEditText_pet_iconHide;
    public static final int PasswordEditText_pet_hoverShowsPw = R.styleable.PasswordEditText_pet_hoverShowsPw;
    public static final int PasswordEditText_pet_nonMonospaceFont = R.styleable.PasswordEditText_pet_nonMonospaceFont;
    public static final int PasswordEditText_pet_disableIconAlpha = R.styleable.PasswordEditText_pet_disableIconAlpha;
}
