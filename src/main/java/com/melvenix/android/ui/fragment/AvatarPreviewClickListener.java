/*
 * Opens the current user's avatar in the full-screen image viewer when the avatar is tapped. It
 * builds a one-item PictureInfo list: the locally cached image file is the thumbnail, and the
 * profile URL is the original. The list goes to MultiImagesFrameActivity as an intent extra.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.model.PictureInfo;

class AvatarPreviewClickListener implements View.OnClickListener {
    final UserInfoFragmentActivity activity;

    AvatarPreviewClickListener(UserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no loaded user, or an empty profile image URL, the tap does nothing.
        if (activity.user != null
                && StringUtils2.isNotEmpty(activity.user.profileImageUrl)) {
            // The thumbnail path is the image cache directory joined with the cache file name
            // derived from the profile URL, so the viewer can show the cached copy first.
            String path = FileUtil.imageDir
                    + ImageUtils.getCacheFileName(activity.user.profileImageUrl);
            List<PictureInfo> url = new ArrayList<PictureInfo>();
            PictureInfo pic = new PictureInfo();
            pic.thumbnail_pic = path;
            // The original picture is the profile URL with a fixed spec parameter appended to the
            // text.
            pic.original_pic = activity.user.profileImageUrl + "&spec=180";
            pic.contentType = "image/*";
            url.add(pic);
            Intent intent = new Intent();
            intent.setClass(activity, MultiImagesFrameActivity.class);
            // The cast selects the Serializable overload of putExtra. The list is read back under
            // the "pictures" key.
            intent.putExtra("pictures", (Serializable) url);
            // Position 0 makes the viewer open on the single picture in the list.
            intent.putExtra("click_positon", 0);
            activity.startActivity(intent);
        }
    }
}
