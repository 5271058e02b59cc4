/*
 * Fills InvitesLinkActivity with an invite link. After hiding the loading dialog it reads url and
 * timeline from the JSON data object and shows them in linkView and linkTypeView. It also builds
 * shareContent from the same string resource and arguments used for sharing. A failed request or a
 * false success flag opens the activity's link failure dialog.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.emp.shell.prefs.ShellSession;

import org.json.JSONException;
import org.json.JSONObject;

class InviteLinkDetailCallback implements ResponseCallback<JsonRequest> {
    final InvitesLinkActivity activity;

    InviteLinkDetailCallback(InvitesLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, JsonRequest jsonRequest) {
        LoadingDialog.getInstance().dismiss();
        JSONObject jsonObject = jsonRequest.jsonObject;
        if (jsonObject.optBoolean("success")) {
            try {
                JSONObject data = (JSONObject) jsonObject.get("data");
                activity.shareUrl = data.optString("url");
                // linkOwnerName here holds the expiry timeline, which both the label and the share
                // text reuse.
                activity.linkOwnerName = data.optString("timeline");
                activity.linkView.setText(activity.shareUrl);
                activity.linkTypeView.setText("有效时间至：" + activity.linkOwnerName);
                activity.shareContent = activity.getResources().getString(R.string.invite_link_friend, CurrentUser.get().name, ShellSession.getInstance().getLegacyToken(), activity.shareUrl, "有效期至：" + activity.linkOwnerName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showLinkFailDialog();
        }
    }

    @Override
    public void onFail(int i, JsonRequest jsonRequest, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        activity.showLinkFailDialog();
    }
}
