package com.zalveno.frame.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BitmapLruCache extends android.support.v4.util.LruCache {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    protected int sizeOfBitmap(Object key, BitmapDrawable value) {
        final Bitmap bitmap = value.getBitmap();
        final int bitmapBytes = bitmap.getRowBytes() * bitmap.getHeight();
        return bitmapBytes;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap(key, (BitmapDrawable) value);
    }

}
