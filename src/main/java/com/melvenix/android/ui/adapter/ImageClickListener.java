/*
 * Click handler for picture rows that opens the preview of the record's image. The cast requires
 * the adapter's context to be an Activity.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.model.ChatRecord;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;

class ImageClickListener implements View.OnClickListener {
    final ChatRecord item;
    final MessageListAdapter adapter;

    ImageClickListener(MessageListAdapter adapter, ChatRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Uses item.media.imgUrl as stored. getView adds the w280 suffix only to a local copy, so
        // the preview gets the unsuffixed address.
        MultiImagesFrameActivity.previewPicture((Activity) adapter.mContext, this.item.media.imgUrl);
    }
}
