/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored fragment is
 * not touched.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class SettingFragmentDismissListener implements DialogInterface.OnClickListener {
    final SettingFragment fragment;

    SettingFragmentDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
