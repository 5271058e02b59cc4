/*
 * Handles the jump-back action on a mark's detail. It logs an analytics event, builds the target
 * URI from the mark's media, and hands it with the media's send time to TagItem.checkJumpUri.
 */
package com.melvenix.android.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.model.MediaInfo;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.util.AnalyticsHelper;

class TagDetailsJumpClickListener implements View.OnClickListener {
    final TagDetailsActivity activity;

    TagDetailsJumpClickListener(TagDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.markInfo != null && this.activity.markInfo.media != null) {
            AnalyticsHelper.logEvent(this.activity, "mark_detail_jump_back");
            String jumpUri = this.activity.markInfo.media.uri;
            // An empty uri is passed on unchanged, without the title. A non-empty one gains the
            // encoded title: uri a?b=1 with title My Mark becomes a?b=1&title=My%20Mark.
            if (!TextUtils.isEmpty(jumpUri)) {
                MediaInfo mediaInfo = this.activity.markInfo.media;
                // Builds a copy of markInfo.media.uri by appending &title= and the
                // mark's encoded title; the stored uri is left as it is.
                jumpUri = new StringBuilder(String.valueOf(mediaInfo.uri)).append("&title=").append(Uri.encode(this.activity.markInfo.title)).toString();
            }
            TagItem.checkJumpUri(this.activity, jumpUri, this.activity.markInfo.media.sendTime);
        }
    }
}
