/*
 * Decodes drawable resources and keeps them in one static LRU cache. showImage drives it:
 * preloadImage decodes a resource only on a cache miss, then the ImageView gets the cached copy.
 * BitmapLruCache weighs entries in bitmap bytes, so the least recently used drawables drop out
 * once an eighth of the heap limit is used.
 */
package com.zalveno.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class BitmapCache {
    static final LruCache<Object, BitmapDrawable> cache;

    static {
        // maxMemory is in bytes, matching the byte sizes that sizeOf reports; for example, a 256
        // MB heap limit gives a 32 MB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        cache = new BitmapLruCache(maxMemory / 8);
    }

    private static BitmapDrawable decodeDrawable(Context context, int resourceId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // RGB_565 takes 2 bytes per pixel instead of the default 4, which halves memory but drops
        // the alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        final Bitmap decodedBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, opts);
        return new BitmapDrawable(context.getResources(), decodedBitmap);
    }

    public static BitmapDrawable loadDrawable(Context context, int resourceId, boolean low) {
        BitmapDrawable drawable = null;
        if (low) {
            drawable = decodeDrawable(context, resourceId);
        } else {
            final Bitmap decodedBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            drawable = new BitmapDrawable(context.getResources(), decodedBitmap);
        }
        return drawable;
    }

    public static BitmapDrawable getBitmapFromCache(Object key) {
        return cache.get(key);
    }

    public static void clearCache() {
        if (null != cache) {
            cache.evictAll();
        }
    }

    public static void showImage(Context context, int resid, ImageView iv_image, boolean low) {
        preloadImage(context, resid, low);
        iv_image.setImageDrawable(getBitmapFromCache(resid));

    }

    public static void addBitmapToCache(Object key, BitmapDrawable value) {
        // Stores only on a miss, so an entry already held for the key is kept rather than
        // replaced.
        if (getBitmapFromCache(key) == null) {
            cache.put(key, value);
        }
    }

    private static void preloadImage(Context context, int resid, boolean low) {
        if (getBitmapFromCache(resid) == null) {
            LogUtils.logDebug(resid + "");
            addBitmapToCache(resid, loadDrawable(context, resid, low));
        }
    }

}
