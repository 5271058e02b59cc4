/*
 * Loads the user's info for the settings screen, then shows and stores the user's counts. Errors
 * change nothing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

class UserInfoResponseCallback implements ResponseCallback<JsonRequest> {
    final SettingFragment settingFragment;

    UserInfoResponseCallback(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest request) {
        JSONObject jsonObject = request.jsonObject;
        try {
            // If the constructor throws, userInfo keeps its earlier value and nothing is shown or
            // saved.
            settingFragment.userInfo = new UserInfo(jsonObject);
            if (settingFragment.userInfo != null) {
                // The counts are shown before they are saved.
                settingFragment.showUserCounts(settingFragment.userInfo);
                settingFragment.saveUserCounts(settingFragment.userInfo);
            }
        } catch (WeiboException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int statusCode, JsonRequest request, AbsException e) {
    }
}
