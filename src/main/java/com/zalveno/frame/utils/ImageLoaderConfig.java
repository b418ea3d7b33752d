/*
 * Sets up the global Universal Image Loader singleton; ImageLoader needs this init before it can
 * display images.
 */
package com.zalveno.frame.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderConfig {
    /**
     * initial ImageLoader's config
     */
    public static void initImageLoader(Context context) {
        // Loads run below normal thread priority, newest requests first, one in-memory size per
        // image, and up to 50 MB on disk under MD5-hashed file names.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }
}
