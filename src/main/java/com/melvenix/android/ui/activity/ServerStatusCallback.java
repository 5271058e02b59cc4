/*
 * Turns a JSON response into the activity's timelineStatus and reports the outcome with the
 * fromDraft flag it was built with. A null body, a WeiboException while parsing, a null result or
 * a request failure each call onLoadStatusFailed. Only a parsed, non-null status calls
 * onStatusRefreshed. The response or error message is logged under the "TimeLineBody" tag.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONObject;

/** Status loaded from server callback */
class ServerStatusCallback implements ResponseCallback<JsonRequest> {
    final StatusNewActivity activity;
    /**
     * Passed unchanged to whichever activity callback ends the load.
     */
    final boolean fromDraft;
    
    ServerStatusCallback(StatusNewActivity a, boolean fromDraft) {
        activity = a;
        this.fromDraft = fromDraft;
    }
    
    @Override
    public void onSuccess(int status, JsonRequest request) {
        JSONObject result = request.jsonObject;
        Logger.logInfoWithTag("TimeLineBody", "loadServerStatus == " + result);
        if(result != null) {
            try {
                // On a parse exception the field keeps its previous value, because the assignment
                // never completes.
                activity.timelineStatus = new Status(result);
            } catch(WeiboException e) {
                e.printStackTrace();
                activity.onLoadStatusFailed(fromDraft);
                return;
            }
            // After a successful parse the outcome is decided by the field; a WeiboException
            // reports failure above.
            if(activity.timelineStatus == null) {
                activity.onLoadStatusFailed(fromDraft);
            } else {
                activity.onStatusRefreshed(fromDraft);
            }
        } else {
            // A response with no JSON object counts as a failed load.
            activity.onLoadStatusFailed(fromDraft);
        }
    }
    
    @Override
    public void onFailure(int status, JsonRequest request, AbsException err) {
        Logger.logInfoWithTag("TimeLineBody", "loadServerStatus == " + err.msg);
        activity.onLoadStatusFailed(fromDraft);
    }
}
