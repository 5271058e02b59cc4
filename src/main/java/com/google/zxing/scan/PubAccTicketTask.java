/*
 * Turns a public-account ticket into a person and opens that person. It fetches a JSON reply
 * through the handler, and on a true success flag reads the pid and opens that person on the UI
 * thread. Otherwise it shows the reply's msg text when it is not blank.
 */
package com.google.zxing.scan;

import android.app.Activity;
import android.os.Looper;

import com.melvenix.android.util.ContactActions;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PubAccTicketTask implements Runnable {
    final ScanResultHandler handler;
    final String ticket;

    PubAccTicketTask(ScanResultHandler handler, String ticket) {
        this.handler = handler;
        this.ticket = ticket;
    }

    public void run() {
        // Blocking network call; the handler starts this task on a new thread so it does not run
        // on the UI thread.
        String personInfoResponse = this.handler.fetchPubAccResponse(this.ticket);
        try {
            // An empty or non-JSON reply throws here and ends in the catch below with nothing
            // shown.
            JSONObject jsonResponse = new JSONObject(personInfoResponse);
            if (jsonResponse.optBoolean("success")) {
                final String personId = jsonResponse.optString("pid");
                final Activity activity = (Activity) this.handler.context;
                // Opening the person touches UI, so it is posted to the activity's UI thread; the
                // context must be an Activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContactActions.fetchAndOpenPerson(activity, personId, 3, null);
                    }
                });
                return;
            }
            if (!StringUtil.isBlank(jsonResponse.optString("msg"))) {
                ToastUtil.showShortToast(this.handler.context, jsonResponse.optString("msg"));
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
