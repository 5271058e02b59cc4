/*
 * Once the first login step succeeds, starts another login through LoginFlowUtil and lets
 * HomeMainTokenResultCallback handle its result. A failure at this step is ignored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.LoginFlowUtil;

class HomeMainTokenCallback implements LoginFlowUtil.LoginResultCallback {
    final HomeMainFragmentActivity activity;

    HomeMainTokenCallback(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo user) {
        LoginFlowUtil.getInstance().loginWithCallback(activity, new HomeMainTokenResultCallback(this), true);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }
}
