/*
 * Re-exports this library's clear-text drawable ID as a constant.
 */
package com.zalveno.frame;

/**
 * 本库视图使用的资源ID
 */
public final class DrawableRes {
    public static final int clear_text = R.drawable.clear_text;
}
