/*
 * Right button of the sign tips dialog: it opens the check-in guide web page titled with the
 * checkin_4 string, then dismisses the dialog and clears NeedShowSignTips.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.melvenix.client.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SignTipsGuideListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    SignTipsGuideListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The page address is the server's HTTP base URL plus a fixed path, and its msg
            // parameter is the localized check_in_guide_page string URL-encoded as UTF-8.
            String url = String.format(ServerConfig.getHttpBaseUrl() + "/attendancelight/signin-ldy/index.html?point=8478&msg=%s",
                    URLEncoder.encode(AppUtils.getAppString(R.string.check_in_guide_page), "utf-8"));
            UiHelper.openWebUrlWithTitle(activity, url, AppUtils.getAppString(R.string.checkin_4));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // These steps come after the catch, so the dialog closes and the setting is cleared even
        // when the page could not be opened.
        dialog.dismiss();
        AppConfig.AppSettings.setNeedShowSignTips(false);
    }
}
