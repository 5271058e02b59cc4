/*
 * Applies the choice made in the type dialog: item 0 shows the first label and sets inCompany to
 * 1, and any other index shows the second label and sets it to 2. The dialog is then dismissed.
 */
package com.zenleMex.checkin.activity;

import android.content.DialogInterface;

import com.melvenix.client.R;

class SignPictureTypeDialogListener implements DialogInterface.OnClickListener {

    final MobileSignPictureActivity activity;

    SignPictureTypeDialogListener(MobileSignPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0) {
            activity.typeText.setText(activity.getString(R.string.checkin_sign_pic_dialog_item_1));
            activity.inCompany = 1;
        } else {
            activity.typeText.setText(activity.getString(R.string.checkin_sign_pic_dialog_item_2));
            activity.inCompany = 2;
        }
        dialog.dismiss();
    }
}
