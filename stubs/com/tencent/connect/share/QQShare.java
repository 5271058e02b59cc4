// Stand-in for the QQ SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. It
// answers as a device where QQ cannot be reached: a share always reports an error to its listener.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Shares to QQ. QQ cannot be reached from here, so every share ends in onError, told on the main
 * thread as the SDK does.
 */
public class QQShare {

    /**
     * The error code given when QQ cannot be reached.
     */
    private static final int ERROR_QQ_UNAVAILABLE = -1;

    private final QQToken token;
    private Handler handler = new Handler(Looper.getMainLooper());

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null || handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available",
                        "no QQ SDK on this device, app id " + token.getAppId()));
            }
        });
    }

    /**
     * After this no more results are told.
     */
    public void releaseResource() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
