/*
 * Confirms the remark: the current remarkEdit text is sent back under "signremarkkey" with result
 * code -1 (RESULT_OK), and the activity finishes. This happens even when the text is empty.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;

class RemarkConfirmClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity activity;

    RemarkConfirmClickListener(MobileSignPointRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("signremarkkey", activity.remarkEdit.getText().toString());
        activity.setResult(-1, intent);
        activity.finish();
    }
}
