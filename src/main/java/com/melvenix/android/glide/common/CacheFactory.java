/*
 * Supplies Glide's disk cache through the factory hook; build() returns the shared instance from
 * GlideConfiguration.getDiskCache, so Glide and direct cache lookups use one cache.
 */
package com.melvenix.android.glide.common;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

class CacheFactory implements DiskCache.Factory {
    final GlideConfiguration configuration;
    final Context context;

    CacheFactory(GlideConfiguration glideConfiguration, Context context) {
        this.configuration = glideConfiguration;
        this.context = context;
    }

    @Override
    public DiskCache build() {
        return GlideConfiguration.getDiskCache(this.context);
    }
}
