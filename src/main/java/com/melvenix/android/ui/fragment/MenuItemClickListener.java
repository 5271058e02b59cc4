/*
 * Handles item clicks in the session screen's attachment menu by starting the matching action on
 * the activity. For the first three items it hides the panel afterwards; item 3 keeps the panel
 * open and only switches its content.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.FileUtil;

import java.io.File;

/**
 * Positions of the attachment menu: 0 opens the file chooser, 1 the camera, 2 the location picker,
 * and 3 switches the panel to emotions. Any other position does nothing.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final SessionFragmentActivity activity;

    MenuItemClickListener(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                StatusNewActivity.startPickIntentForResult(activity, 3);
                activity.attachmentPanel.hide();
                break;
            case 1:
                // The target file is kept in activity.tempFile and passed to the capture. Its name
                // is the current time in milliseconds plus ".jpg", so a time of 1234 gives
                // "1234.jpg" appended to imageDirRef.
                activity.tempFile = new File(String.format("%s%s.jpg", FileUtil.imageDirRef,
                        String.valueOf(System.currentTimeMillis())));

                StatusNewActivity.startCaptureForResult(activity,
                        1, activity.tempFile);

                activity.attachmentPanel.hide();
                break;
            case 2:
                activity.openLocationPicker();
                activity.attachmentPanel.hide();
                break;
            case 3:
                activity.attachmentPanel.showEmotion();
                break;
        }
    }
}
