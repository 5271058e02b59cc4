/*
 * Runs a login form post for a scanned login URL and reacts to its outcome. The post's result is
 * kept in the handler's shared loginOk flag, which success then reads. A true flag opens the scan
 * screen with the URL; a false flag, or a failure, shows a toast and resumes scanning.
 */
package com.google.zxing.scan;

import android.os.Bundle;

import com.google.zxing.preview.ScanActivity;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.ui.util.HttpPoster;

import java.util.List;

class LoginCallback extends AsyncExecutor.Callback<Object> {
    final ScanResultHandler handler;
    final String scanResult;
    /**
     * Form fields built by the handler for the matching login kind; posted unchanged.
     */
    final List params;

    LoginCallback(ScanResultHandler handler, String scanResult, List params) {
        this.handler = handler;
        this.scanResult = scanResult;
        this.params = params;
    }

    public void fail(Object param, AbsException e) {
        ToastUtils.showToast(this.handler.context, "登录失败");
        // Clears the shared flag so a later scan does not see a stale true.
        this.handler.loginOk = false;
        this.handler.resumeScanning();
    }

    public void run(Object param) throws AbsException {
        // Writes the post's outcome straight into the handler; success relies on this value having
        // been set here.
        this.handler.loginOk = HttpPoster.postForm(this.scanResult, this.params);
    }

    public void success(Object param) {
        if (this.handler.loginOk) {
            Bundle extras = new Bundle();
            extras.putString("result", this.scanResult);
            ActivityNavigator.startActivityWithExtras(this.handler.context, ScanActivity.class, extras);
            // Reset after navigating so the next login scan starts from false.
            this.handler.loginOk = false;
        } else {
            ToastUtils.showToast(this.handler.context, "登录失败");
            this.handler.resumeScanning();
        }
    }
}
