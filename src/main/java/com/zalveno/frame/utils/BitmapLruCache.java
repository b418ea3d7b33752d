/*
 * LRU cache of drawables where each entry costs its bitmap's byte count, so the maxSize
 * BitmapCache passes in is a byte budget.
 */
package com.zalveno.frame.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<Object, BitmapDrawable> {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(Object key, BitmapDrawable value) {
        final Bitmap bitmap = value.getBitmap();
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
