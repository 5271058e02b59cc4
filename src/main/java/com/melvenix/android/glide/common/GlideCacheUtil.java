/*
 * Looks up files in the shared image disk cache by Glide Key or by plain string. A string is
 * wrapped in a StringSignature so it can serve as a Key. isCached reports whether a string key has
 * an existing file on disk.
 */
package com.melvenix.android.glide.common;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;

import java.io.File;

public class GlideCacheUtil {
    public static File getCacheFile(Context context, Key key) {
        return GlideConfiguration.getDiskCache(context).get(key);
    }

    public static File getCacheFileForKey(Context context, String key) {
        return getCacheFile(context, new StringSignature(key));
    }

    /**
     * Same as getCacheFileForKey.
     */
    public static File getCacheFile(Context context, String key) {
        return getCacheFileForKey(context, key);
    }

    public static boolean isCached(Context context, String key) {
        boolean cached = false;
        // A null or empty key returns false without touching the disk cache.
        if (!TextUtils.isEmpty(key)) {
            File cacheFileForKey = getCacheFileForKey(context, key);
            if (cacheFileForKey != null && cacheFileForKey.exists()) {
                cached = true;
            }
        }
        return cached;
    }
}
