/*
 * Shows a video row's controls once its thumbnail finishes loading, finding the row by URL. The
 * row comes from ChatActivity.findMenuView or SearchConversationActivity.getCachedView. Other
 * activities, a null URL or no row found leave everything unchanged. The row then shows its
 * details and either the play button or, for a file still in DownloadRegistry's pending ids, the
 * progress bar. Started and cancelled loads are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.glide.cache.ImageLoadingListener;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.ui.activity.SearchConversationActivity;
import com.melvenix.android.ui.vedio.playvedio.DownloadRegistry;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.PublicAccountHistoryAdapter.MessageViewHolder;

class VideoThumbLoadListener implements ImageLoadingListener {
    final PublicAccountHistoryAdapter adapter;
    
    VideoThumbLoadListener(PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onLoadingStarted(String url, View view) {

    }
    
    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Skips the update when the activity is gone or finishing.
        if(adapter.activity != null && !adapter.activity.isFinishing()) {
            if(adapter.group != null) {
            }
            
            if(url != null) {
                MessageViewHolder holder = null;
                if(adapter.activity instanceof ChatActivity) {
                    holder = ((ChatActivity)adapter.activity).findMenuView(url);
                } else if(adapter.activity instanceof SearchConversationActivity) {
                    holder = ((SearchConversationActivity)adapter.activity).getCachedView(url);
                }
                
                if(holder != null) {
                    // The row is found by URL, so the view argument itself is not used.
                    holder.loadingIcon.setVisibility(View.GONE);
                    
                    holder.videoDetail.setVisibility(View.VISIBLE);
                    holder.videoOval.setVisibility(View.VISIBLE);
                    // The DocInfo is read from the thumbnail view's tag, and its fileID picks the
                    // branch below.
                    DocInfo docInfo = (DocInfo)holder.videoImage.getTag(R.id.vediofileInfos);
                    
                    // For a file still downloading, the play button is left as it is and the
                    // progress bar is shown instead.
                    if(!DownloadRegistry.getInstance().getPendingIds().contains(docInfo.fileID)) {
                        holder.playButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    
    @Override
    public void onLoadingCancelled(String url, View view) {

    }
}
