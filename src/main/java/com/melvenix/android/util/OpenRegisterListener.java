/*
 * Handles the result of a link-driven token login. It shows the message as a toast and replaces
 * the current screen with registration. It then logs out and syncs when AppSettings.isFormalServer
 * is false for the current input user name.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.util.SessionUtils;

final class OpenRegisterListener implements DeepLinkHandler.RegisterResultListener {
    final Context context;
    final String url;

    OpenRegisterListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onResult(final String errorMsg) {
        ToastUtils.showToast(context, errorMsg);
        ActivityNavigator.startActivityAndFinish(context, ECRegisterActivity.class);
        if (!AppSettings.isFormalServer(UserPrefs.getCurrentInputUserName())) {
            SessionUtils.logoutAndSync(context);
        }
    }
}
