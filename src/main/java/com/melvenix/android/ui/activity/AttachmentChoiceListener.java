/*
 * Turns the row picked in the bottom list dialog into one of three launches from the owning
 * listener's activity: camera capture, multi-image album chooser or video recording, passing
 * request codes 1, 3 and 4.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;

import java.io.File;

// Camera/Album/Video choice handler
class AttachmentChoiceListener implements BottomListDialog.OnIndexSelectedListener {
    /**
     * The click listener that opened the dialog; its activity field is the target of every launch.
     */
    final AttachmentClickListener owner;
    
    AttachmentChoiceListener(AttachmentClickListener an) { owner = an; }
    
    @Override
    public void onIndexSelected(int index) {
        switch(index) {
            case 0:  // Camera
                // The target file is created and stored on the activity before the camera starts,
                // because ImageProcessTask later compresses activity.captureFile.
                owner.activity.captureFile = new File(FileUtil.imageDirRef, CommonUtils.createImageFileName());
                StatusNewActivity.startCaptureForResult(owner.activity, 1, owner.activity.captureFile);
                break;
            case 1:  // Album
                // The current attachment list is handed to the chooser together with request code
                // 3.
                StatusNewActivity.startMultiImageChooser(owner.activity, 3, owner.activity.mAttachments);
                break;
            case 2:  // Video
                StatusNewActivity.startMakeVideo(owner.activity, 4);
                break;
            // Indexes outside 0 to 2 do nothing.
            default:
                break;
        }
    }
}
