/*
 * Lets Glide download images through OkHttp. loadData copies the GlideUrl's address and headers
 * into a request, runs it on the calling thread, and keeps the call so cancel can stop it. It also
 * keeps the body and its stream, which Glide reads and cleanup later closes. getId returns the
 * url's cache key, so Glide's caching follows that key.
 */
package com.melvenix.android.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one GlideUrl through an OkHttp call, with the url's headers; the body's stream is
 * handed to Glide and closed in cleanup.
 */
public class OkHttpFetcher implements DataFetcher<InputStream> {

    private final Call.Factory client;
    private final GlideUrl url;
    private InputStream stream;
    private ResponseBody responseBody;
    /**
     * volatile because cancel may run on a different thread from the one blocked in loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        call = client.newCall(requestBuilder.build());
        // execute blocks until the response headers arrive; a call cancelled by cancel makes it
        // throw instead.
        Response response = call.execute();
        responseBody = response.body();
        // A non-2xx response closes its body at once, to release the connection, and fails the
        // load with the status code in the message.
        if (!response.isSuccessful()) {
            responseBody.close();
            throw new IOException("Request failed with code: " + response.code());
        }
        stream = responseBody.byteStream();
        return stream;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // The stream is done with either way.
        }
        // Closing the body after its stream releases the response's connection resources.
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public String getId() {
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        // Reading the field once means the null check and the cancel act on the same call.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }
}
