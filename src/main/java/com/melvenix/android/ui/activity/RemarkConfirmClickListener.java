/*
 * Returns the typed remark from the sign point remark screen. The edit text's current content goes
 * back under the "signremarkkey" extra with RESULT_OK, and then the screen closes.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class RemarkConfirmClickListener implements View.OnClickListener {
    final MobileSignPointRemarkActivity activity;

    RemarkConfirmClickListener(MobileSignPointRemarkActivity mobileSignPointRemarkActivity) {
        this.activity = mobileSignPointRemarkActivity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("signremarkkey", this.activity.remarkEdit.getText().toString());
        this.activity.setResult(-1, mIntent);
        this.activity.finish();
    }
}
