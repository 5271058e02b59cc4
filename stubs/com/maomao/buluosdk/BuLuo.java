// Stand-in for the community SDK (com.maomao.buluosdk), which no registry serves. It answers as a
// device that cannot reach the community service: opening the community reports a failure.
package com.maomao.buluosdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.maomao.buluosdk.exception.AbsException;

/**
 * Opens the community in a web view for a user. The service cannot be reached from here, so the
 * user is never logged in and the listener is told of the failure; the web view is left as it is.
 */
public class BuLuo {

    public static void openCommunity(Activity activity, WebView webView, OpenUser user, AccessListener accessListener,
                                     WebViewOperateCallback callback) {
        if (accessListener != null) {
            accessListener.onFailed(new AbsException("community service not available for user " + user.getId()));
        }
    }

    /**
     * No user is ever logged in here, so there is nothing to log out.
     */
    public static void userLogout(Context context) {
    }
}
