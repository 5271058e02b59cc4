package com.dornemex.eas.eclite.ui;

import android.view.View;

/**
 * Tapping a picture message opens it in the image viewer of the chat; the row's tag is the
 * message id, possibly followed by "." and the position.
 */
class ImageOpenClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;

    ImageOpenClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PublicAccountHistoryAdapter.selectMode != 0 || v.getTag() == null
                || !(owner.activity instanceof ChatActivity)) {
            return;
        }
        String msgId = v.getTag().toString();
        if (msgId.contains(".")) {
            msgId = msgId.substring(0, msgId.lastIndexOf("."));
        }
        ((ChatActivity) owner.activity).openImagePreview(msgId);
    }
}
