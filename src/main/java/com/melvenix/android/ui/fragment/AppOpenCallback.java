/*
 * Receives the result of a JsonRequest for opening an app. On success it waits one second and then
 * hands the response to AuthLaunchRunnable. On error it closes the progress dialog and shows a
 * failure toast. The fragment, dialog and target package and class names are kept for both paths.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import org.json.JSONObject;

/**
 * 本类为自定义 ResponseCallback ，成功时延迟一秒处理返回结果，失败时关闭进度框并提示
 */
class AppOpenCallback implements ResponseCallback<JsonRequest>
{
    final ApplicationFragment fragment;
    final ProgressDialog dialog;
    final String packageName;
    final String className;

    AppOpenCallback(ApplicationFragment fragment, ProgressDialog dialog, String packageName, String className)
    {
        this.fragment = fragment;
        this.dialog = dialog;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onSuccess(int code, JsonRequest request)
    {
        JSONObject res = request.jsonObject;
        // The no-argument Handler binds to the looper of the thread running onSuccess. The dialog
        // is not dismissed here, and the runnable gets this callback so it can reach the fragment,
        // dialog and names held above.
        new Handler().postDelayed(new AuthLaunchRunnable(this, res), 1000L);
    }

    @Override
    public void onError(int code, JsonRequest request, AbsException exception)
    {
        dialog.dismiss();
        ToastUtils.showToast(fragment.mContext, fragment.getStringRes(fragment.mContext, R.string.wating_accept_power_faild));
        Intent mIntent = new Intent();
        ComponentName comp = new ComponentName(packageName, className);
        mIntent.setComponent(comp);
    }
}
