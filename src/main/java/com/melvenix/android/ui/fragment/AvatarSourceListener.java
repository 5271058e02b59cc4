/*
 * Handles a two-entry avatar source dialog: entry 0 opens the camera and entry 1 opens the image
 * picker on the owning UpdateUserInfoFragment.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class AvatarSourceListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    AvatarSourceListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These indices are shifted one lower than in AvatarChoiceDialogListener, because this
        // dialog has no reset entry.
        switch (which) {
        case 0:
            fragment.openCameraForPhoto();
            break;
        case 1:
            fragment.launchPickImage();
            break;

        default:
            break;
        }

    }

}
