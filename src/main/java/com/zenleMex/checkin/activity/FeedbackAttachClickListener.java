/*
 * Click handler for the feedback screen's attachment grid. The view's tag holds the item position.
 * A placeholder entry of type UNKNOW starts photo capture, and an image entry opens the photo
 * viewer over mAttachments at that position.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.CommonUtils;

class FeedbackAttachClickListener implements View.OnClickListener {

    final MobileCheckInFeedbackActivity mobilecheckinfeedbackactivity;

    FeedbackAttachClickListener(MobileCheckInFeedbackActivity activity) {
        super();
        mobilecheckinfeedbackactivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; any other tag throws ClassCastException.
        int i = ((Integer) view.getTag()).intValue();
        Attachment attachment = (Attachment) mobilecheckinfeedbackactivity.attachmentAdapter.getItem(i);
        if (attachment.getType() == Attachment.MediaType2.UNKNOW) {
            mobilecheckinfeedbackactivity.takePhoto();
        } else if (attachment.getType() == Attachment.MediaType2.IMAGE) {
            CommonUtils.openPhotoFilter(mobilecheckinfeedbackactivity, mobilecheckinfeedbackactivity.mAttachments, 2, i);
        }
    }
}
