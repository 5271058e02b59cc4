/*
 * Reports the running byte total and content length to the listener after every read of a response
 * body, end of stream included.
 */
package com.melvenix.android.glide.common;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {
    final ProgressResponseBody outer;
    long totalBytesRead = 0;

    ProgressSource(ProgressResponseBody progressResponseBody, Source source) {
        super(source);
        this.outer = progressResponseBody;
    }

    @Override
    public long read(Buffer buffer, long byteCount) throws IOException {
        long read = super.read(buffer, byteCount);
        long contentLength = this.outer.body.contentLength();
        if (read == -1) {
            // At end of stream the total is set to the content length, so the final report counts
            // as complete.
            this.totalBytesRead = contentLength;
        } else {
            this.totalBytesRead += read;
        }
        this.outer.listener.onProgress(this.outer.url, this.totalBytesRead, contentLength);
        return read;
    }
}
