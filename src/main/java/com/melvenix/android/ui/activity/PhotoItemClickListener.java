/*
 * Handles taps on tiles in the remark screen's photo grid. The tile position comes from the view's
 * tag. An UNKNOW tile starts taking a photo with a prompt and logs an analytics event, and an
 * IMAGE tile opens the photo filter over all attachments at that position.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;

class PhotoItemClickListener implements View.OnClickListener {
    final MobileSignAddRemarkActivity activity;

    PhotoItemClickListener(MobileSignAddRemarkActivity mobileSignAddRemarkActivity) {
        this.activity = mobileSignAddRemarkActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer position, or this cast fails.
        int position = ((Integer) v.getTag()).intValue();
        Attachment attachment = (Attachment) this.activity.photoAdapter.getItem(position);
        // Any type other than UNKNOW or IMAGE is ignored.
        if (attachment.getType() == Attachment.MediaType2.UNKNOW) {
            this.activity.takePhotoWithTip("\u62cd\u5f20\u7167\u7247\u8bf4\u660e\u4f60\u7684\u4f4d\u7f6e\u5427\uff01");
            AnalyticsHelper.logEvent(this.activity, "signin_photo");
        } else if (attachment.getType() == Attachment.MediaType2.IMAGE) {
            CommonUtils.openPhotoFilter(this.activity, this.activity.mAttachments, 2, position);
        }
    }
}
