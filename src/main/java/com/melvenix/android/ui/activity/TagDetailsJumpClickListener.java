package com.melvenix.android.ui.activity;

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
            // An empty uri is passed on unchanged.
            if (!TextUtils.isEmpty(this.activity.markInfo.media.uri)) {
                MediaInfo mediaInfo = this.activity.markInfo.media;
                // Changes markInfo.media.uri itself, not a copy, by appending &title= and the
                // mark's title.
                mediaInfo.uri = new StringBuilder(String.valueOf(mediaInfo.uri)).append("&title=").append(this.activity.markInfo.title).toString();
            }
            TagItem.checkJumpUri(this.activity, this.activity.markInfo.media.uri, this.activity.markInfo.media.sendTime);
        }
    }
}
