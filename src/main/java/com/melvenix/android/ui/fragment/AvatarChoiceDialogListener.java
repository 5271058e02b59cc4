/*
 * Maps the picked item of the three-entry avatar dialog to an action on the owning
 * UpdateUserInfoFragment: clear the pending photo and reload the user, take a camera photo, or
 * pick an image.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class AvatarChoiceDialogListener implements DialogInterface.OnClickListener {
    final UpdateUserInfoFragment fragment;

    AvatarChoiceDialogListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index follows the dialog's item order. Indices outside 0 to 2 do nothing.
        switch (which) {
        case 0:
            // Clearing the pending file before reloading means the reload shows the stored user
            // info, not a newly chosen photo.
            fragment.file = null;
            fragment.loadUserInfo();
            break;
        case 1:
            fragment.openCameraForPhoto();
            break;
        case 2:
            fragment.launchPickImage();
            break;
        default:
            break;
        }
    }

}
