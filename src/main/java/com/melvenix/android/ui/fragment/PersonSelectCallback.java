package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.model.LightAppInfo;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;
import com.melvenix.android.ui.view.SessionFunctionPanel;

/**
 * A light app tapped in the conversation's function panel opens with its own url parameter.
 */
class PersonSelectCallback implements SessionFunctionPanel.PersonSelectCallback {
    final SessionFragmentActivity activity;

    PersonSelectCallback(SessionFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonSelected(LightAppInfo appInfo) {
        activity.attachmentPanel.hide();
        LightAppLauncher.launch(activity, appInfo.getAppId(), appInfo.getLightAppTitle(), appInfo.getUrl());
    }
}
