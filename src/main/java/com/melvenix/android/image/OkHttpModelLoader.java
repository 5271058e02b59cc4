/*
 * Glide ModelLoader that fetches GlideUrl models as InputStreams through an OkHttp Call.Factory,
 * creating an OkHttpFetcher per request and ignoring width and height. The no-argument Factory
 * constructor uses one lazily created OkHttpClient shared by every such Factory in the process.
 * The other constructor binds the loaders it builds to a caller's client.
 */
package com.melvenix.android.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory callFactory;

    public OkHttpModelLoader(Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpFetcher(callFactory, model);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile makes the double-checked locking below hand other threads a fully constructed
         * client.
         */
        private static volatile Call.Factory sharedClient;
        private Call.Factory client;

        public Factory() {
            this(getSharedClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        private static Call.Factory getSharedClient() {
            // The outer check avoids locking once the client exists; the inner one, under the
            // lock, keeps two threads from both creating a client.
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }


        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(this.client);
        }

        @Override
        public void teardown() {

        }
    }
}
