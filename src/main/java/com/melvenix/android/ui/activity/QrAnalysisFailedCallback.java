package com.melvenix.android.ui.activity;

import com.google.zxing.l.QrCodeJobListener;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

/**
 * Only onFailure reacts, with a toast; onSuccess ignores its result, so nothing opens.
 */
class QrAnalysisFailedCallback implements QrCodeJobListener {
    final MultiImagesFrameActivity activity;

    QrAnalysisFailedCallback(MultiImagesFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.code_analysis_failed));
    }

    @Override
    public void onSuccess(int type, Object result) {
    }
}
