/*
 * Adapter from the body package's ProgressListener to an HttpTask: each write-progress event
 * becomes a reportProgress call with false as the last argument, the value body writes use, while
 * response reads pass true.
 */
package com.melvenix.android.network.request;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.body.ProgressListener;

class ProgressForwarder implements ProgressListener {

    final HttpClientRequest request;
    final HttpTask progressCallback;

    ProgressForwarder(HttpClientRequest request, HttpTask progressCallback) {
        this.request = request;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onProgress(long progress, long total) {
        progressCallback.reportProgress(progress, total, false);
    }
}
