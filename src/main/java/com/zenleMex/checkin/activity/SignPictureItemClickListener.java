/*
 * Click handler for the photo grid on the sign-picture screen. The view's Integer tag gives the
 * position. A placeholder entry of type UNKNOW calls onImageCaptured with a camera prompt, and an
 * image entry opens the photo viewer over mAttachments at that position. Other types do nothing.
 */
package com.zenleMex.checkin.activity;

import android.view.View;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class SignPictureItemClickListener implements View.OnClickListener {

    final MobileSignPictureActivity activity;

    SignPictureItemClickListener(MobileSignPictureActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = ((Integer) view.getTag()).intValue();
        Attachment attachment = (Attachment) activity.attachmentAdapter.getItem(i);
        if (attachment.getType() == Attachment.MediaType2.UNKNOW) {
            activity.onImageCaptured(AppUtils.getAppString(R.string.mobilesign_locatefailed_opencamera_sign));
        } else if (attachment.getType() == Attachment.MediaType2.IMAGE) {
            CommonUtils.openPhotoFilter(activity, activity.mAttachments, 2, i);
        }
    }
}
