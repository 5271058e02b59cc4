/*
 * Turns the invite request's JSON response into a LoginCallback result. A response with no JSON
 * object, or with a success flag that is false or absent, reports the invite-failed string, and so
 * does any transport failure. With success and a non-empty link, success is reported with no
 * share. With an empty link, the data object is parsed into a TimelineShare and reported only when
 * its url is non-empty; otherwise the link-failed string is sent.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.model.TimelineShare;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.client.R;

import org.json.JSONObject;

class InviteLinkCallback implements ResponseCallback<JsonRequest> {
    final LoginHelper helper;
    final LoginHelper.LoginCallback listener;
    final Activity activity;
    final String link;

    InviteLinkCallback(LoginHelper helper, LoginHelper.LoginCallback listener, Activity activity, String link) {
        this.helper = helper;
        this.listener = listener;
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        // Each report is skipped when listener is null, and the message strings are loaded from
        // activity's resources only when a listener exists.
        if (request.jsonObject == null) {
            if (listener != null) {
                listener.onLoginFailed(activity.getResources().getText(R.string.toast_invited_failed).toString());
            }
        } else if (!request.jsonObject.optBoolean("success")) {
            if (listener != null) {
                listener.onLoginFailed(activity.getResources().getText(R.string.toast_invited_failed).toString());
            }
        } else {
            // A non-empty link skips reading data entirely.
            if (!TextUtils.isEmpty(link)) {
                if (listener != null) {
                    listener.onLoginSuccess(null);
                }
            } else {
                // A response such as {"success":true,"data":{...}} reaches here. A missing data
                // object or an empty share url both report the link-failed message.
                JSONObject json = request.jsonObject.optJSONObject("data");
                if (json == null) {
                    if (listener != null) {
                        listener.onLoginFailed(activity.getResources().getText(R.string.faild_get_link_invitation).toString());
                    }
                } else {
                    TimelineShare share = new TimelineShare(json);
                    if (TextUtils.isEmpty(share.url)) {
                        if (listener != null) {
                            listener.onLoginFailed(activity.getResources().getText(R.string.faild_get_link_invitation).toString());
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoginSuccess(share);
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, JsonRequest request, AbsException err) {
        if (listener != null) {
            listener.onLoginFailed(activity.getResources().getText(R.string.toast_invited_failed).toString());
        }
    }
}
