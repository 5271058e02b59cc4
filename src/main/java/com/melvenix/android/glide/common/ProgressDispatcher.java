/*
 * Routes download byte counts to callbacks registered per URL string. An update is dropped when
 * its weighted percentage matches the last one sent for that URL, and the rest are posted to the
 * main thread. Both static maps are shared by all instances and are synchronized individually.
 */
package com.melvenix.android.glide.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class ProgressDispatcher implements ProgressListener {
    private static final Map<String, ProgressCallback> listeners = Collections.synchronizedMap(new HashMap<>());
    private static final Map<String, Long> lastPercents = Collections.synchronizedMap(new HashMap<>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    static void register(String url, ProgressCallback progressCallback) {
        listeners.put(url, progressCallback);
    }

    // only notify when the weighted percentage has changed since the last notification
    private boolean shouldNotify(String url, long bytesRead, long contentLength, float weight) {
        // Zero weight, zero bytes and a complete read always notify, which also keeps weight from
        // being used as a divisor below. Example: 512 of 2048 bytes gives 25 at weight 1.0 and 50
        // at weight 0.5.
        boolean atBoundary = weight == 0.0f || bytesRead == 0 || contentLength == bytesRead;
        if (atBoundary) {
            return true;
        }
        long percent = (long) (((((float) bytesRead) * 100.0f) / ((float) contentLength)) / weight);
        Long lastPercent = lastPercents.get(url);
        if (lastPercent == null || percent != lastPercent.longValue()) {
            lastPercents.put(url, Long.valueOf(percent));
            return true;
        }
        return false;
    }

    static void unregister(String url) {
        listeners.remove(url);
        lastPercents.remove(url);
    }

    @Override
    public void onProgress(HttpUrl httpUrl, long bytesRead, long contentLength) {
        String url = httpUrl.toString();
        ProgressCallback progressCallback = listeners.get(url);
        if (progressCallback != null) {
            // A finished read removes the URL's callback and last percentage before notifying. The
            // callback already fetched still receives this final update.
            if (contentLength <= bytesRead) {
                unregister(url);
            }
            if (shouldNotify(url, bytesRead, contentLength, progressCallback.getWeight())) {
                this.handler.post(new ProgressRunnable(this, progressCallback, bytesRead, contentLength));
            }
        }
    }
}
