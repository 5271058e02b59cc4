/*
 * Acts on the bottom dialog that QrScanResultHandler shows after a scan. Index 0 is the first
 * title added there, and it shows the stored answer as a QR code unless the answer is blank; any
 * other index, including cancel, does nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.dailog.BottomListDialog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * 二维码点击事件
 */
class QrActionClickListener implements BottomListDialog.OnIndexSelectedListener {

    final QrScanResultHandler owner;

    QrActionClickListener(QrScanResultHandler qrScanResultHandler) {
        owner = qrScanResultHandler;
    }

    @Override
    public void onIndexSelected(int index) {
        if (index == 0) {
            if (!StringUtil.isNullOrBlank(owner.fragment.answer)) {
                owner.fragment.showQrCode(owner.fragment.answer);
            }
        }
    }

}
