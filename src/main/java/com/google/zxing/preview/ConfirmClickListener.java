/*
 * Handles the confirm button after a scan by starting one of three background posts, each on a new
 * thread, to the activity's callback URL. If appId, mid or token is blank, it shows the loading
 * dialog and then either logs in for a portal callback or binds the encrypted 3G number; otherwise
 * it shares the ticket.
 */
package com.google.zxing.preview;

import android.net.Uri;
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
        String encryptedThreeGNo;
        // A single blank share field is enough to fall back to login or bind.
        if (StringUtil.isBlank(this.activity.appId) || StringUtil.isBlank(this.activity.mid) || StringUtil.isBlank(this.activity.token)) {
            try {
                this.activity.mHandler.obtainMessage(16).sendToTarget();
                if (!isPortalCallback(this.activity.callbackUrl)) {
                    // The 3G number is UTF-8 encoded, DES-encrypted and then Base64-encoded before
                    // BindTask sends it.
                    encryptedThreeGNo = Base64Codec.encode(DesCrypto.encryptDes(ScanActivity.userInfo.getThreeGNo().getBytes("UTF-8"), "DES_KEY_PLACEHOLDER"));
                    String openToken = HttpRemoter.openToken;
                    new Thread(new BindTask(this, encryptedThreeGNo, openToken)).start();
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

    /**
     * True only for a non-null URL whose path starts with /qrcode and whose lower-cased host is
     * the fixed portal host or a dot-separated subdomain of it; a host that merely ends in the
     * same letters without the dot gives false.
     */
    private static boolean isPortalCallback(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || !path.startsWith("/qrcode")) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("login.portal.example") || host.endsWith(".login.portal.example");
    }
}
