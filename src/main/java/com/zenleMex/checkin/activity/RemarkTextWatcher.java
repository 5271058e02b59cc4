package com.zenleMex.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches a check point's remark field. On the check point editor it keeps the edited point's
 * remark in step with the text, so leaving by the back button returns what was typed. On the
 * remark screen it shows the clear button only while there is text to clear.
 */
class RemarkTextWatcher implements TextWatcher {

    final MoBileSignSetCheckPointActivity pointActivity;
    final MobileSignPointRemarkActivity remarkActivity;

    RemarkTextWatcher(MoBileSignSetCheckPointActivity activity) {
        this.pointActivity = activity;
        this.remarkActivity = null;
    }

    RemarkTextWatcher(MobileSignPointRemarkActivity activity) {
        this.pointActivity = null;
        this.remarkActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pointActivity != null && pointActivity.checkpoint != null) {
            pointActivity.checkpoint.positionNameRemark = s.toString();
        }
        if (remarkActivity != null && remarkActivity.clearButton != null) {
            remarkActivity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
