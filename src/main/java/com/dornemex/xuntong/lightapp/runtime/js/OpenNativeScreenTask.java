/*
 * Opens a native screen picked by the "name" field of a JS request's params. Missing params or a
 * blank name mark the response failed with an error text. A name that matches no branch does
 * nothing and leaves the response untouched. The optional "param" object is read only for
 * "createvoicemeeting".
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.content.Intent;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.dornemex.eas.eclite.ui.invites.InvitesColleaguesActivity;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;

import org.json.JSONObject;

class OpenNativeScreenTask implements Runnable {
    final JsImpl jsImpl;
    final JsRequest req;
    final JsResponse resp;

    OpenNativeScreenTask(JsImpl jsImpl, JsRequest request, JsResponse response) {
        this.jsImpl = jsImpl;
        this.req = request;
        this.resp = response;
    }

    @Override
    public void run() {
        JSONObject object = this.req.getParams();
        if (object == null) {
            this.resp.setSuccess(false);
            this.resp.setError("\u89e3\u6790\u53c2\u6570\u5f02\u5e38");
            return;
        }
        String name = object.optString("name");
        JSONObject param = object.optJSONObject("param");
        // A missing or finishing activity ends the task silently. This check comes before the
        // blank-name check, so in that case even a blank name sets no error.
        if (this.jsImpl.activity == null || this.jsImpl.activity.isFinishing()) {
            return;
        }
        if (!StringUtil.isNullOrBlank(name)) {
            Intent intent;
            // Names are compared case-sensitively, so "Signin" matches no branch.
            if (name.equals("signin")) {
                intent = new Intent(this.jsImpl.activity, MobileCheckInActivity.class);
                this.jsImpl.activity.startActivity(intent);
            } else if (name.equals("createChat")) {
                ActivityNavigator.openCreateGroupContacts(this.jsImpl.activity);
            } else if (name.equals("invite")) {
                ActivityNavigator.startActivitySimple(this.jsImpl.activity, InvitesColleaguesActivity.class);
            } else if ("createvoicemeeting".equals(name)) {
                // isShowExt is false when "param" is absent or lacks the key. The last argument of
                // the call-selection call is always true.
                boolean isShowExt = param != null && param.optBoolean("isShowExt", false);
                AnalyticsHelper.logEvent(this.jsImpl.activity, "app_new_voicemeeting");
                ActivityNavigator.openContactSelectForCall(this.jsImpl.activity, isShowExt, true);
            }
        } else {
            // Same failure and error text as for null params.
            this.resp.setSuccess(false);
            this.resp.setError("\u89e3\u6790\u53c2\u6570\u5f02\u5e38");
        }
    }
}
