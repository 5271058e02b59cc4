package com.google.zxing.preview;

import android.view.View;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.Base64Codec;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.DesCrypto;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class ConfirmClickListener implements View.OnClickListener {
    final ScanActivity activity;

    ConfirmClickListener(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onClick(View view) {
        String str;
        if (StringUtil.isBlank(this.activity.appId) || StringUtil.isBlank(this.activity.mid) || StringUtil.isBlank(this.activity.token)) {
            try {
                this.activity.mHandler.obtainMessage(16).sendToTarget();
                if (this.activity.callbackUrl == null || this.activity.callbackUrl.indexOf("login.portal.example/qrcode") == -1) {
                    str = Base64Codec.encode(DesCrypto.encryptDes(ScanActivity.userInfo.getThreeGNo().getBytes("UTF-8"), "DES_KEY_PLACEHOLDER"));
                    String str2 = HttpRemoter.openToken;
                    new Thread(new BindTask(this, str, str2)).start();
                } else {
                    new Thread(new LoginTask(this)).start();
                }
            } catch (Exception e) {
                DebugLog.error("ScanActivity", e.getMessage(), e);
            }
        } else {
            new Thread(new ShareTicketTask(this)).start();
        }
    }
}
