package com.melvenix.android.ui.activity;

import com.google.zxing.l.b_2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/**
 * Only bT reacts, with a toast; c ignores its result, so nothing opens.
 */
class QrAnalysisFailedCallback implements b_2 {
    final MultiImagesFrameActivity activity;

    QrAnalysisFailedCallback(MultiImagesFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bT(String msg) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.code_analysis_failed));
    }

    @Override
    public void c(int type, Object result) {
    }
}
