/*
 * On click, returns the text of remarkEdit under "signremarkkey" with RESULT_OK (-1) and finishes.
 * RemarkConfirmClickListener and RemarkSwipeBackListener produce the same result.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;

class PointRemarkSaveClickListener implements View.OnClickListener {

    final MobileSignPointRemarkActivity activity;

    PointRemarkSaveClickListener(MobileSignPointRemarkActivity activity) {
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
