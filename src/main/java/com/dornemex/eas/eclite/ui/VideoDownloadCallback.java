/*
 * Mirrors a video download's state in the row's play button and progress bar. Start and progress
 * show the bar, start also hides the button, and both completion and failure hide the bar and show
 * the button again. A failure also shows a toast whose text depends on
 * NetworkUtils.isCmwapConnected. The listener is used only for its adapter's activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.ui.VedioHolder;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class VideoDownloadCallback implements DownloadRegistry.DownloadRegistryListener {
    final VideoClickListener listener;
    
    VideoDownloadCallback(VideoClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * Each holder passed in is cast to MessageViewHolder, so the registry must hold that type for
     * this download.
     */
    @Override
    public void onDownloaded(VedioHolder holder) {
        ((MessageViewHolder)holder).downloadProgress.setVisibility(View.GONE);
        ((MessageViewHolder)holder).playButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Visibility is set on every progress update as well as on start.
     */
    @Override
    public void onProgress(VedioHolder holder, int progress) {
        ((MessageViewHolder)holder).downloadProgress.setVisibility(View.VISIBLE);
        ((MessageViewHolder)holder).downloadProgress.setProgress(progress);
    }
    
    @Override
    public void onFailed(VedioHolder holder, String msg) {
        ((MessageViewHolder)holder).downloadProgress.setVisibility(View.GONE);
        ((MessageViewHolder)holder).playButton.setVisibility(View.VISIBLE);
        // The retry message shows when this check passes, and the network-break alert otherwise.
        if(NetworkUtils.isCmwapConnected(listener.adapter.activity)) {
            Toast.makeText(listener.adapter.activity, R.string.video_download_fail_retry_load, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(listener.adapter.activity, R.string.umeng_common_network_break_alert, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onStart(VedioHolder holder) {
        ((MessageViewHolder)holder).downloadProgress.setVisibility(View.VISIBLE);
        ((MessageViewHolder)holder).playButton.setVisibility(View.GONE);
    }
}
