/*
 * Handles the invite link request, and the loading dialog is dismissed in both outcomes. A
 * response whose success flag is true stores its data url in inviteUrl. A false flag or a
 * transport error shows the invite-link error dialog.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请链接请求回调。
 *
 * 服务端返回邀请链接 URL 后保存到 inviteUrl 中。
 */
class SystemNumberRequestCallback implements ResponseCallback<JsonRequest> {

    final InvitesSystemNumberActivity activity;

    SystemNumberRequestCallback(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, JsonRequest result) {
        // 请求成功，关闭加载对话框
        LoadingDialog.getInstance().dismiss();
        JSONObject json = result.jsonObject;
        if (json.optBoolean("success")) {
            try {
                // A missing data entry makes get throw JSONException, which is only logged;
                // inviteUrl is left unchanged and no dialog is shown.
                JSONObject data = (JSONObject) json.get("data");
                activity.inviteUrl = data.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showInviteLinkErrorDialog();
        }
    }

    @Override
    public void onError(int code, JsonRequest request, AbsException error) {
        // 请求失败，关闭加载对话框并提示用户
        LoadingDialog.getInstance().dismiss();
        activity.showInviteLinkErrorDialog();
    }
}
