/*
 * Re-exports the two password-visibility icon drawable IDs as constants.
 */
package com.zalveno.frame;

public final class IconRes {
    public static final int ic_visibility_24dp = R.drawable.ic_visibility_24dp;
    public static final int ic_visibility_off_24dp = R.drawable.ic_visibility_off_24dp;
}
