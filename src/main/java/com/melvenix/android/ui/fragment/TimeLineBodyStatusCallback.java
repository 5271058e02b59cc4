/*
 * Handles the server response when a single status is loaded into the body activity. A returned
 * JSON object becomes a new Status on the activity and is reported as success. A missing object, a
 * failed request or a null status is reported as failure. The refresh flag is passed through in
 * every case.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.Logger;

import org.json.JSONObject;

class TimeLineBodyStatusCallback implements ResponseCallback<JsonRequest> {

    final TimeLineBodyFragmentActivity activity;

    final boolean refresh;

    TimeLineBodyStatusCallback(TimeLineBodyFragmentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(int code, JsonRequest req) {
        JSONObject j = req.jsonObject;
        Logger.logInfoWithTag("TimeLineBody", "loadServerStatus == " + j);
        if (j != null) {
            // If the Status constructor throws, the error is printed and activity.status keeps its
            // earlier value, so the null check below examines that earlier status.
            try {
                activity.status = new Status(j);
            } catch (WeiboException e) {
                e.printStackTrace();
            }
            if (activity.status == null) {
                activity.returnLoadStatusFailed(refresh);
                return;
            }
            activity.returnLoadStatusSucceeded(refresh);
        } else {
            activity.returnLoadStatusFailed(refresh);
        }
    }

    @Override
    public void onFail(int code, JsonRequest req, AbsException e) {
        Logger.logInfoWithTag("TimeLineBody", "loadServerStatus == " + e.msg);
        activity.returnLoadStatusFailed(refresh);
    }
}
