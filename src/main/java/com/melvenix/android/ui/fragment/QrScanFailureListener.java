package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;

import com.melvenix.android.util.ToastUtils;

/**
 * 解析二维码结果
 */
class QrScanFailureListener implements com.google.zxing.l.QrCodeJobListener {

    final DiscussTaskFragment fragment;

    QrScanFailureListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    /**
     * Results passed to onSuccess are ignored here; only an onFailure call reaches the user, as a
     * failure toast.
     */
    @Override
    public void onSuccess(int type, Object result) {
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showToast(fragment, fragment.getResources().getString(R.string.code_analysis_failed));
    }
}
