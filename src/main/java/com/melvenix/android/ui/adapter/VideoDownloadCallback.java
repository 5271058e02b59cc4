/*
 * Download listener for one video row. While progress is reported it shows the progress ring and
 * oval. On success or failure it hides them and shows the play button again. It updates the holder
 * of the VideoClickListener that created it, not the holder argument.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.ui.VedioHolder;

class VideoDownloadCallback implements DownloadRegistry.DownloadRegistryListener {
    final VideoClickListener outer;

    VideoDownloadCallback(VideoClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onStart(VedioHolder holder) {
    }

    @Override
    public void onProgress(VedioHolder holder, int progress) {
        // Visibility is set on every progress call, so the ring appears with the first report even
        // though onStart does nothing.
        this.outer.holder.downloadProgress.setVisibility(View.VISIBLE);
        this.outer.holder.videoOvalView.setVisibility(View.VISIBLE);
        this.outer.holder.downloadProgress.setProgress(progress);
    }

    @Override
    public void onFailed(VedioHolder holder, String message) {
        // Failure leaves the row the same as success does; the next click decides again between
        // playing and downloading.
        this.outer.holder.downloadProgress.setVisibility(View.GONE);
        this.outer.holder.videoOvalView.setVisibility(View.GONE);
        this.outer.holder.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloaded(VedioHolder holder) {
        this.outer.holder.downloadProgress.setVisibility(View.GONE);
        this.outer.holder.videoOvalView.setVisibility(View.GONE);
        this.outer.holder.playButton.setVisibility(View.VISIBLE);
    }
}
