package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.app.Activity;

import com.melvenix.android.util.ContactActions;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up QR code content through the host and acts on the JSON reply. When the reply has
 * "success" set to true, it takes "pid" and opens that person through ContactActions on the UI
 * thread. When it does not, a non-blank "msg" is shown as a short toast. If the reply cannot be
 * parsed, the error is printed and nothing is shown.
 */
class JsonResultRunnable implements Runnable {
    final JsResultHandler host;
    final String requestParams;

    JsonResultRunnable(JsResultHandler host, String requestParams) {
        this.host = host;
        this.requestParams = requestParams;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this Runnable. The reply must be a JSON object string,
        // or the parse below throws.
        String requestResult = this.host.requestQrCodeContent(this.requestParams);
        try {
            JSONObject jsonData = new JSONObject(requestResult);
            // optBoolean returns false when "success" is missing, so such a reply goes to the
            // message branch.
            if (jsonData.optBoolean("success")) {
                final String accessId = jsonData.optString("pid");
                final Activity activity = this.host.jsUtils.getHostActivity();
                // Opening the person screen is posted to the UI thread because this method may run
                // on another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContactActions.fetchAndOpenPerson(activity, accessId, 3, null);
                    }
                });
            } else if (!StringUtil.isBlank(jsonData.optString("msg"))) {
                ToastUtil.showShortToast(this.host.jsUtils.getHostActivity(), jsonData.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
