/*
 * Dialog button handler whose click only dismisses the dialog that was clicked, whatever button
 * index is passed.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

class BindPhoneLaterListener implements DialogInterface.OnClickListener {

    final MeFragment outer;

    BindPhoneLaterListener(MeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
