/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed; the held
 * DrawerContentFragment is not touched.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class DrawerDialogDismissListener implements DialogInterface.OnClickListener {

    final DrawerContentFragment fragment;

    DrawerDialogDismissListener(DrawerContentFragment drawerContentFragment) {
        fragment = drawerContentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
