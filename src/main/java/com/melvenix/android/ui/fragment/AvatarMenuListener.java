/*
 * Passes the choice from the avatar menu dialog to the settings fragment, which either takes a
 * photo or picks an image.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class AvatarMenuListener implements DialogInterface.OnClickListener {
    final SettingFragment settingFragment;

    AvatarMenuListener(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the picked item: 0 starts the camera path and 1 starts the picker;
        // any other index does nothing.
        switch (which) {
            case 0:
                settingFragment.takePhoto();
                break;
            case 1:
                settingFragment.startPickerIntent();
                break;
            default:
                break;
        }
    }
}
