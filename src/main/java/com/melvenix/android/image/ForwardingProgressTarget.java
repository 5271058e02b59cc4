/*
 * Extends ProgressTarget around a Glide target and passes its lifecycle and progress events on to
 * an ImageLoadCallback, skipping them when the callback is null.
 */
package com.melvenix.android.image;

import android.util.Log;

import com.bumptech.glide.request.target.Target;
import com.melvenix.android.glide.common.ProgressTarget;

final class ForwardingProgressTarget extends ProgressTarget {
    final ImageLoaderUtils.ImageLoadCallback callback;

    ForwardingProgressTarget(Target target, ImageLoaderUtils.ImageLoadCallback callback) {
        super(target);
        this.callback = callback;
    }

    @Override
    public float getWeight() {
        return 0.1f;
    }

    @Override
    protected void onUnchanged() {
        if (callback != null) callback.onLoadStop();
    }

    @Override
    protected void onRelease() {
        if (callback != null) callback.onLoadReset();
    }

    @Override
    protected void onLoadComplete() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    @Override
    protected void onProgressChanged(long bytesRead, long totalBytes) {
        // The percentage is only logged: 512 of 2048 bytes gives "25.0%", and a totalBytes of 0
        // yields Infinity or NaN through float division instead of throwing.
        String formatStr = String.format("%.1f%%", 100f * bytesRead / totalBytes);
        Log.d("imageprogress", "formatStr = " + formatStr);
        if (callback != null) callback.onProgress(bytesRead, totalBytes);
    }
}
