/*
 * Opens the mark's image through MultiImagesFrameActivity.openPicture, with ?original appended to
 * the image URL. It does nothing when the mark or its media is missing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class TagDetailsImageClickListener implements View.OnClickListener {
    final TagDetailsActivity activity;

    TagDetailsImageClickListener(TagDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.markInfo != null && this.activity.markInfo.media != null) {
            MultiImagesFrameActivity.openPicture(this.activity, this.activity.markInfo.media.imgUrl + "?original");
        }
    }
}
