/*
 * Click handler for the photo grid on the add-remark screen. The view's Integer tag is the
 * position. A placeholder entry of type UNKNOW calls onPhotoCaptured with the camera tip text and
 * logs "signin_photo". An image entry opens the photo viewer at that position.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

class RemarkAttachClickListener implements View.OnClickListener {


    final MobileSignAddRemarkActivity activity;

    RemarkAttachClickListener(MobileSignAddRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        Attachment attachment = (Attachment) activity.photoPicker.getItem(i);
        if (attachment.getType() == Attachment.MediaType2.UNKNOW) {
            activity.onPhotoCaptured(activity.getString(R.string.checkin_sign_add_remark_camera_tip));
            // The event is logged only for the placeholder tap, not when viewing an image.
            AnalyticsHelper.logEvent(activity, "signin_photo");
        } else if (attachment.getType() == Attachment.MediaType2.IMAGE) {
            CommonUtils.openPhotoFilter(activity, activity.mAttachments, 2, i);
        }
    }
}
