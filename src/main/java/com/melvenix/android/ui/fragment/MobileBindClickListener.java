/*
 * Dialog button handler that opens MobileBindInputActivity with the extra MobileBindFromWhere set
 * to 1, started for a result so the fragment's result handler receives request code 108.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.ui.activity.MobileBindInputActivity;

class MobileBindClickListener implements DialogInterface.OnClickListener {
    final MeFragment outer;

    MobileBindClickListener(MeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(outer.mActivity, MobileBindInputActivity.class);
        i.putExtra("MobileBindFromWhere", 1);
        outer.startActivityForResult(i, 108);
    }
}
