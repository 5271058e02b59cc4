/*
 * Finishes adding a cloud app once the server has answered the AddCloudAppTask request. On
 * success, the task's app details become an AppInfo stored through JsImpl; on failure, a short
 * toast reports it.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

class AddAppResultCallback extends ResultCallback<BaseResponse2> {
    final AddCloudAppTask task;

    AddAppResultCallback(AddCloudAppTask task) {
        this.task = task;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppId(this.task.appId);
            appInfo.setAppName(this.task.appName);
            // The logo address is the app store URL from ShellPreferences2 with the task's icon
            // path appended directly, with no separator added between them.
            appInfo.setAppLogo(ShellPreferences2.getInstance().getAppStoreUrl() + this.task.appIcoUri);
            appInfo.setWebURL(this.task.appAdress);
            appInfo.setAppType(101);
            appInfo.setPortalType(1);
            appInfo.setAppActionMode(101);
            appInfo.setDeleted(true);
            this.task.jsImpl.addAppToDatabase(appInfo);
            return;
        }
        // Reached only when the response was not successful.
        ToastUtil.showShortToast(this.task.jsImpl.activity, this.task.jsImpl.context.getString(R.string.add_fail));
    }
}
