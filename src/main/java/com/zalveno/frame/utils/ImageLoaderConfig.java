package com.zalveno.frame.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderConfig {
    /**
     * initial ImageLoader's config
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.g config = new com.nostra13.universalimageloader.core.i(context)
                .a(Thread.NORM_PRIORITY - 2)
                .a()
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .b(50 * 1024 * 1024)
                .a(QueueProcessingType.LIFO)
                .b().c();
        com.nostra13.universalimageloader.core.f.a().a(config);
    }
}
