/*
 * Receives per-URL byte counts that ProgressSource reports while a response body is read.
 */
package com.melvenix.android.glide.common;

import okhttp3.HttpUrl;

public interface ProgressListener {
    void onProgress(HttpUrl httpUrl, long bytesRead, long contentLength);
}
