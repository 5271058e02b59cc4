/*
 * Receives the QR decode result for the image at index, and both outcomes end by calling
 * showMenuDialog. A failure logs the message and shows the menu unchanged. A non-blank result
 * rebuilds the menu items and stores the decoded text in menuTitle, which the QR menu entry later
 * uses.
 */
package com.melvenix.android.ui.activity;

import com.google.zxing.l.QrCodeJobListener;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class MultiImagesQrCallback implements QrCodeJobListener {
    final MultiImagesFrameActivity activity;
    final int index;

    MultiImagesQrCallback(MultiImagesFrameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure(String message) {
        DebugLog.debug("QRcodeImageF" + message);
        activity.showMenuDialog(index);
    }

    @Override
    public void onSuccess(int type, Object result) {
        String resultstr = result.toString();
        // With a blank result the previous menuItems and menuTitle are kept.
        if (!StringUtil.isNullOrBlank(resultstr)) {
            // Rebuilt order: forward and favorite only when shareEnabled, then save, QR and
            // cancel; with shareEnabled false the list holds three items.
            activity.menuItems.clear();
            if (activity.shareEnabled) {
                activity.menuItems.add(R.string.titlebar_popupwinodw_item_zf);
                activity.menuItems.add(R.string.titlebar_popupwinodw_item_sc);
            }
            activity.menuItems.add(R.string.save_to_local);
            activity.menuItems.add(R.string.btn_dialog_qrcode);
            activity.menuTitle = resultstr;
            activity.menuItems.add(R.string.btn_dialog_cancel);
        }
        activity.showMenuDialog(index);
    }
}
