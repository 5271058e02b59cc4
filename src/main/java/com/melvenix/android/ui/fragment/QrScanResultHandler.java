/*
 * Receives decoded QR results for DiscussTaskFragment. A non-blank result is kept in
 * fragment.answer and a two-choice bottom dialog is shown; its listener, QrActionClickListener,
 * reads answer back when the first choice is picked. Failures are only written to the debug log.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.client.R;

import com.melvenix.android.dailog.BottomListDialog;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

/**
 * 解析二维码回调
 */
class QrScanResultHandler implements com.google.zxing.l.QrCodeJobListener {

    final DiscussTaskFragment fragment;

    QrScanResultHandler(DiscussTaskFragment discussTaskFragment) {
        fragment = discussTaskFragment;
    }

    /**
     * result must be non-null, since toString is called on it. A blank string form stores nothing
     * and opens no dialog.
     */
    @Override
    public void onSuccess(int type, Object result) {
        if (!StringUtil.isNullOrBlank(result.toString())) {
            fragment.answer = result.toString();
            final BottomListDialog dialog = new BottomListDialog(fragment);
            ArrayList<String> titles = new ArrayList<String>();
            // The titles go in at fixed positions because QrActionClickListener treats index 0 as
            // the QR code action; swapping them would turn cancel into that action.
            titles.add(0, fragment.getString(R.string.btn_dialog_qrcode));
            titles.add(1, fragment.getString(R.string.cancel));
            dialog.showWithTitles(titles, new QrActionClickListener(this));
        }
    }

    @Override
    public void onFailure(String message) {
        DebugLog.debug("QRcodeImageF" + message);
    }
}
