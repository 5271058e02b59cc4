/*
 * Click handler for video rows that plays a local copy when one exists and otherwise starts a
 * download through DownloadRegistry. The row's holder goes along with the download.
 * VideoDownloadCallback shows progress on it and restores the play button when the download ends
 * or fails, so the row can be clicked again.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.playvedio.PlayVedioActivity;
import com.melvenix.android.ui.vedio.playvedio.VedioFileUtils;
import com.melvenix.android.config.ServerConfig;

class VideoClickListener implements View.OnClickListener {
    final MessageListAdapter.ViewHolder holder;
    final DocInfo video;
    final MessageListAdapter adapter;

    VideoClickListener(MessageListAdapter adapter, DocInfo video, MessageListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // If hasLocalFile is true but findLocalFile gives an empty path, the click does nothing.
        if (VedioFileUtils.hasLocalFile(this.video)) {
            String localPath = VedioFileUtils.findLocalFile(this.video);
            if (!TextUtils.isEmpty(localPath)) {
                Intent intent = new Intent(this.adapter.mContext, PlayVedioActivity.class);
                intent.putExtra("vedioPath", localPath);
                // The playback length read from the record's JSON is passed along to the player.
                intent.putExtra("videoTimeLength", this.video.videoTimeLength);
                this.adapter.mContext.startActivity(intent);
            }
        } else {
            // The play button is hidden at once. The progress ring and oval appear only when the
            // callback reports progress.
            this.holder.playButton.setVisibility(View.GONE);
            // The address is the configured server base plus a fixed path. Which file is fetched
            // depends on the DocInfo passed with it.
            String downloadUrl = ServerConfig.getHttpBaseUrl() + "/docrest/doc/user/downloadfile";
            DownloadRegistry.getInstance().download(downloadUrl, this.video, this.holder, this.adapter.mContext, new VideoDownloadCallback(this));
        }

    }
}
