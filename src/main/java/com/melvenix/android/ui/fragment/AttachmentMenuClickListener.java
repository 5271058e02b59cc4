/*
 * Routes taps in the discussion attachment menu to camera capture, image picking or video
 * recording, each started for a result on the owning DiscussTaskFragment, and hides the menu after
 * starting one. The camera branch stores its target in fragment.photoFile before capture, and
 * CameraPhotoTask later reads that field, so it must stay set until that task runs.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.File;

class AttachmentMenuClickListener implements AdapterView.OnItemClickListener {

    final DiscussTaskFragment fragment;

    AttachmentMenuClickListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is compared with string resource ids; a position that matches none
        // of them does nothing.
        switch (position) {
            case R.string.multexpression_item_camera:
                File destDir = new File(FileUtil.imageDirRef);
                if (!destDir.isDirectory()) {
                    destDir.mkdirs();
                }
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The name is imageDirRef, then the current millisecond count, then ".jpg", joined
                // with no separator: "/d/img/" and 12345 give "/d/img/12345.jpg". imageDirRef must
                // end with a separator for the file to sit inside the directory created above.
                fragment.photoFile = new
                        File(String.format("%s%s.jpg", FileUtil.imageDirRef, timestamp));
                StatusNewActivity.startCaptureForResult(fragment, 1, fragment.photoFile);
                fragment.attachmentMenu.hide();
                break;
            case R.string.multexpression_item_face:
                fragment.attachmentMenu.show();
                break;
            case R.string.multexpression_item_image:
                StatusNewActivity.startPickIntentForResult(fragment, 3);
                fragment.attachmentMenu.hide();
                break;
            case R.string.multexpression_item_video:
                StatusNewActivity.startMakeVideo(fragment, 4);
                fragment.attachmentMenu.hide();
                break;
        }
    }
}
