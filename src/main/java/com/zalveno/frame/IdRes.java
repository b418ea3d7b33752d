/*
 * Re-exports two of this library's view IDs as constants.
 */
package com.zalveno.frame;

public final class IdRes {
    public static final int personal_parent = R.id.personal_parent;
    public static final int imageView = R.id.imageView;
}
