/*
 * Plays or downloads a message video when its row is tapped, or toggles selection in select mode.
 * A DocInfo stored on the view under R.id.video_id decides which. With a local copy, the tap
 * starts PlayVedioActivity with the file's path and length; without one, it starts a download
 * through DownloadRegistry. The download reports back through VideoDownloadCallback, which updates
 * the holder the registry keeps for the file id.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.android.ui.vedio.playvedio.PlayVedioActivity;
import com.melvenix.android.ui.vedio.playvedio.VedioFileUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class VideoClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    final ChatMessage2 message;
    final MessageViewHolder holder;
    final String path;
    
    VideoClickListener(PublicAccountHistoryAdapter adapter, ChatMessage2 message, MessageViewHolder holder, String path) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.path = path;
    }
    
    @Override
    public void onClick(View view) {
        if(PublicAccountHistoryAdapter.selectMode == 1) {
            PublicAccountHistoryAdapter.handleMessageClick(this.adapter, this.message, this.holder.selectBox);
        } else {
            DocInfo docInfo = (DocInfo)view.getTag(R.id.video_id);
            if(VedioFileUtils.hasLocalFile(docInfo)) {
                String localPath = VedioFileUtils.findLocalFile(docInfo);
                // If a local file is reported but its path comes back empty, the tap does nothing.
                if(!TextUtils.isEmpty(localPath)) {
                    Intent intent = new Intent(this.adapter.activity, PlayVedioActivity.class);
                    // PlayVedioActivity is handed the path and length under the keys "vedioPath"
                    // and "videoTimeLength".
                    intent.putExtra("vedioPath", localPath);
                    intent.putExtra("videoTimeLength", docInfo.videoTimeLength);
                    this.adapter.activity.startActivity(intent);
                }
            } else {
                // The holder comes from the registry by file id, not from this.holder, so the row
                // registered for the file is the one updated.
                MessageViewHolder videoHolder = (MessageViewHolder)DownloadRegistry.getInstance().getView(docInfo.fileID);
                // The button is hidden before the download starts. VideoDownloadCallback shows it
                // again when the download ends or fails.
                videoHolder.playButton.setVisibility(View.GONE);
                // path is the value given when the listener was made.
                DownloadRegistry.getInstance().download(this.path, docInfo, videoHolder, this.adapter.activity, new VideoDownloadCallback(this));
            }
        }
    }
}
