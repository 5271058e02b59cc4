/*
 * Loads sign-state settings for SignStateManageActivity. A reply with a non-blank errorMsg is
 * shown as a toast. Otherwise the data object's two feedback flags are saved to PreferenceStore
 * and the activity reloads through initData. A network failure shows the exception message as a
 * toast.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.JsonDataHandler;
import com.melvenix.android.util.ToastUtils;
import com.zenleMex.checkin.preference.PreferenceStore;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONObject;

class SignStateLoadCallback implements ResponseCallback<JsonDataHandler> {
    final SignStateManageActivity activity;

    SignStateLoadCallback(SignStateManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, JsonDataHandler request) {
        if (request.jsonObject != null) {
            String errorMsg = request.jsonObject.optString("errorMsg");
            if (!StringUtil.isNullOrBlank(errorMsg)) {
                ToastUtils.showToast(activity, errorMsg);
            } else {
                try {
                    JSONObject data = request.jsonObject.optJSONObject("data");
                    // Absent flags are stored as false, because optBoolean defaults to false.
                    PreferenceStore.putBoolean("CAN_FEEDBACK_SIGN_EXC", data.optBoolean("isExceptionFeedbackOn"));
                    PreferenceStore.putBoolean("CAN_CHECK_SIGN_OUTSIDE", data.optBoolean("isOutWorkFeedbackOn"));
                    activity.initData();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onFail(int i, JsonDataHandler request, AbsException e) {
        // onFail does not call initData, so the screen keeps its earlier state.
        ToastUtils.showToast(activity, e.getMsg());
    }
}
