/*
 * Handles the reply to saving one boolean sign-state setting for SignStateManageActivity. Only a
 * reply with success true writes the key and value given at construction to PreferenceStore and
 * shows the success toast. Any other reply, a parse error or a network failure shows the failure
 * toast. The activity is refreshed through initData on every path except a thrown exception.
 */
package com.zenleMex.checkin.activity;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.KeyValueRequest;
import com.melvenix.android.util.ToastUtils;
import com.zenleMex.checkin.preference.PreferenceStore;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.melvenix.client.R;

class SignStateSaveCallback implements ResponseCallback<KeyValueRequest> {
    final SignStateManageActivity activity;
    /**
     * key and value are the preference entry that is written once the server confirms the change.
     */
    final String key;
    final boolean value;

    SignStateSaveCallback(SignStateManageActivity activity, String key, boolean value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onSuccess(int i, KeyValueRequest request) {
        try {
            // getBoolean throws when success is missing, so the catch block then shows the failure
            // toast and skips initData.
            if (request.jsonObject != null && request.jsonObject.getBoolean("success")) {
                PreferenceStore.putBoolean(key, value);
                ToastUtils.showToast(EContactApplication.getContext(), AppUtils.getAppString(R.string.ext_127));
            } else {
                ToastUtils.showToast(EContactApplication.getContext(), AppUtils.getAppString(R.string.ext_128));
            }
            activity.initData();
        } catch (Exception e) {
            ToastUtils.showToast(EContactApplication.getContext(), AppUtils.getAppString(R.string.ext_128));
        }
    }

    @Override
    public void onFail(int i, KeyValueRequest request, AbsException e) {
        ToastUtils.showToast(EContactApplication.getContext(), AppUtils.getAppString(R.string.ext_128));
        activity.initData();
    }
}
