package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;

import com.melvenix.android.util.ToastUtils;

/**
 * 解析二维码结果
 */
class QrScanFailureListener implements com.google.zxing.l.b_2 {

    final DiscussTaskFragment fragment;

    QrScanFailureListener(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    /**
     * Results passed to c are ignored here; only a bT call reaches the user, as a failure toast.
     */
    @Override
    public void c(int type, Object secret) {
    }

    @Override
    public void bT(String finalUrl) {
        ToastUtils.showToast(fragment, fragment.getResources().getString(R.string.code_analysis_failed));
    }
}
