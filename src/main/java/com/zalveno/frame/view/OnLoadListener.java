/*
 * A single-method callback interface whose implementers react in onLoad.
 */
package com.zalveno.frame.view;

public interface OnLoadListener {
    void onLoad();
}
