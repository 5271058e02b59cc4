/*
 * Save handler on the sign point remark screen. It sends back the same result as
 * RemarkConfirmClickListener, the remark text under "signremarkkey" with RESULT_OK, and then
 * finishes the screen.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class RemarkSaveClickListener implements View.OnClickListener {
    final MobileSignPointRemarkActivity activity;

    RemarkSaveClickListener(MobileSignPointRemarkActivity mobileSignPointRemarkActivity) {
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
