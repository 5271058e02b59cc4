/*
 * Asks JsImpl for an app's secret, then sends an AddAppToUserRequest with the app's id, name, icon
 * path, address and that secret. AddAppResultCallback, which holds this task, stores the app or
 * reports failure when the server answers.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.dornemex.eas.eclite.message.AddAppToUserRequest;
import com.dornemex.eas.eclite.message.StringDataResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AddCloudAppTask implements Runnable {
    final JsImpl jsImpl;
    final String appId;
    final String appName;
    final String appIcoUri;
    final String appAdress;

    AddCloudAppTask(JsImpl jsImpl, String appId, String appName, String appIcoUri, String appAdress) {
        this.jsImpl = jsImpl;
        this.appId = appId;
        this.appName = appName;
        this.appIcoUri = appIcoUri;
        this.appAdress = appAdress;
    }

    @Override
    public void run() {
        String reslutValues = this.jsImpl.getAppSecretFromServer(this.appId);
        try {
            JSONObject jsonObject = new JSONObject(reslutValues);
            // The secret is the "data" member of the returned JSON. A missing member yields an
            // empty string, so no request is sent and the user sees no message.
            String appSecret = jsonObject.optString("data");
            if (!StringUtil.isBlank(appSecret)) {
                AddAppToUserRequest request = new AddAppToUserRequest();
                request.setAppId(this.appId);
                request.setAppName(this.appName);
                request.setAppIconUri(this.appIcoUri);
                request.setAppAddress(this.appAdress);
                request.setAppSecret(appSecret);
                RequestHelper.send(request, new StringDataResponse(), new AddAppResultCallback(this));
            }
        } catch (JSONException e) {
            // Text that cannot be parsed as JSON is only logged, and the user gets no feedback.
            e.printStackTrace();
        }
    }
}
