/*
 * Handles the invite-link request for InvitesColleaguesActivity. It hides the loading dialog and
 * reads url and timeline from the JSON data object. It builds the share text from a string
 * resource with the user's name, the legacy token, the url and the expiry, then calls shareInvite
 * with the view id that started the request. The other paths show a toast saying that getting the
 * invite link failed.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.TextUtils;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellSession;

import org.json.JSONException;
import org.json.JSONObject;

class InviteLinkCallback implements ResponseCallback<JsonRequest> {
    final InvitesColleaguesActivity activity;
    /**
     * Id of the tapped share view, handed back to shareInvite so the share goes to the same target
     * that was tapped.
     */
    final int viewId;

    InviteLinkCallback(InvitesColleaguesActivity activity, int id) {
        this.activity = activity;
        viewId = id;
    }

    @Override
    public void onSuccess(int i, JsonRequest jsonRequest) {
        LoadingDialog.getInstance().dismiss();
        JSONObject jsonObject = jsonRequest.jsonObject;
        if (jsonObject.optBoolean("success")) {
            try {
                JSONObject data = (JSONObject) jsonObject.get("data");
                activity.shareUrl = data.optString("url");
                String timeline = data.optString("timeline");
                activity.shareTitleText = activity.getResources().getString(R.string.invite_link_friend, CurrentUser.get().name, ShellSession.getInstance().getLegacyToken(), activity.shareUrl, "有效期至：" + timeline);
                // Both the url and the built text must be non-empty before anything is shared.
                if (TextUtils.isEmpty(activity.shareUrl) || TextUtils.isEmpty(activity.shareTitleText)) {
                    ToastUtils.showToast(activity, "获取邀请链接失败");
                } else {
                    activity.shareInvite(viewId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(activity, "获取邀请链接失败");
        }
    }

    @Override
    public void onFail(int i, JsonRequest jsonRequest, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        ToastUtils.showToast(activity, "获取邀请链接失败");
    }
}
