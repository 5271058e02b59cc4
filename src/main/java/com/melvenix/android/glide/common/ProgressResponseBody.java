/*
 * Wraps an OkHttp response body so that reading it reports progress. Length and type come from the
 * wrapped body. Its source passes through a ProgressSource that tells the listener about each
 * read.
 */
package com.melvenix.android.glide.common;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private BufferedSource bufferedSource;
    final ResponseBody body;
    final ProgressListener listener;
    final HttpUrl url;

    public ProgressResponseBody(HttpUrl httpUrl, ResponseBody responseBody, ProgressListener progressListener) {
        this.url = httpUrl;
        this.body = responseBody;
        this.listener = progressListener;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so every read goes through one ProgressSource. A new source per
        // call would restart its running byte total.
        if (this.bufferedSource == null) {
            this.bufferedSource = Okio.buffer(wrapSource(this.body.source()));
        }
        return this.bufferedSource;
    }
}
