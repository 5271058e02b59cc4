/*
 * Permission callback for the check-in screen. When request code 101 is granted, it creates a new
 * image file in the image directory and opens the camera with request code 1, writing to that
 * file. A denial does nothing.
 */
package com.zenleMex.checkin.activity;

import app.support.PermissionCallback;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;

import java.io.File;
import java.util.List;

class CameraPermissionListener implements PermissionCallback {

    final MobileCheckInActivity mobilesigninactivity;

    CameraPermissionListener(MobileCheckInActivity activity) {
        super();
        mobilesigninactivity = activity;
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Only request 101 starts the camera; grants for any other request code are ignored.
        if (101 == i) {
            // The file goes into the activity's field rather than a local, and the same file is
            // handed to the camera as its output target.
            mobilesigninactivity.photoFile =
                    new File(FileUtil.imageDirRef, CommonUtils.createImageFileName());
            CommonUtils.startCameraForResult(mobilesigninactivity,
                    1, mobilesigninactivity.photoFile);
        }
    }
}
