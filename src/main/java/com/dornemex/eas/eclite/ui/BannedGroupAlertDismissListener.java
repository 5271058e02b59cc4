/*
 * Button handler for an alert dialog: pressing the button only dismisses that dialog, whatever the
 * button id.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class BannedGroupAlertDismissListener implements DialogInterface.OnClickListener {
    final GroupSelectClickListener owner;

    BannedGroupAlertDismissListener(GroupSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
