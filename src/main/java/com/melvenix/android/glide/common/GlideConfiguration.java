/*
 * Configures Glide and owns the single disk cache this package shares. getDiskCache builds that
 * cache lazily: on external storage when it is mounted, and in internal cache space otherwise.
 * applyOptions gives Glide a heap-sized memory cache plus a factory that returns the same disk
 * cache. Listener registration is forwarded to ProgressDispatcher, keyed by URL string.
 */
package com.melvenix.android.glide.common;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.melvenix.android.glide.cache.CacheDirUtil;

import java.io.File;

public class GlideConfiguration implements GlideModule {
    private static DiskCache diskCache = null;

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void registerListener(String url, ProgressCallback progressCallback) {
        ProgressDispatcher.register(url, progressCallback);
    }

    /**
     * Synchronized so that concurrent first calls create only one cache. The context and storage
     * state of the first call decide where it lives, and later calls reuse it.
     */
    public static synchronized DiskCache getDiskCache(Context context) {
        if (diskCache == null) {
            diskCache = createDiskCache(context);
        }
        return diskCache;
    }

    public static void unregisterListener(String url) {
        ProgressDispatcher.unregister(url);
    }

    private static final synchronized DiskCache createDiskCache(Context context) {
        DiskCache cache;
        if (isExternalStorageMounted()) {
            // External case: a DiskLruCache in an Images folder under the app's cache root,
            // limited to 524288000 bytes (500 MB). The internal fallback is limited to 209715200
            // bytes (200 MB).
            cache = new DiskLruCacheFactory(CacheDirUtil.getCacheRootDir(context) + File.separator + "Images", 524288000).build();
        } else {
            cache = new InternalCacheDiskCacheFactory(context, 209715200).build();
        }
        return cache;
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // an eighth of the heap, capped at 25 MB
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // A non-positive result of the cast also falls back to the cap. Example: a 128 MB heap
        // gives 16 MB, which is kept; a 512 MB heap gives 64 MB, which is cut to 25 MB.
        if (memoryCacheSize <= 0 || memoryCacheSize >= 26214400) {
            memoryCacheSize = 26214400;
        }
        int cacheSize = memoryCacheSize;
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        calculator.getMemoryCacheSize();
        calculator.getBitmapPoolSize();
        builder.setMemoryCache(new LruResourceCache(cacheSize)).setDiskCache(new CacheFactory(this, context));
        ViewTarget.setTagId(com.melvenix.lib.R.id.glide_tag_id);
    }
}
