/*
 * Handles the reply to a mark request made by MarkManager.sendMarkedMessage. It reads data,
 * success and error from the JSON body and stores any returned data as MarkManager.currentMark. On
 * a chat screen it shows the tag bar and hides it after four seconds through HideGuideRunnable; on
 * other activities it asks in a two-button dialog whose listeners get this callback. A failure
 * shows the error text as a toast.
 */
package com.melvenix.android.ui.model;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.ChatActivity;

import org.json.JSONObject;

final class MarkResultCallback implements ResponseCallback<FormPostRequest> {
    final Activity activity;

    MarkResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, FormPostRequest result) {
        JSONObject data = null;
        boolean success = false;
        String error = "";
        if (result.jsonObject != null) {
            data = result.jsonObject.optJSONObject("data");
            success = result.jsonObject.optBoolean("success");
            error = result.jsonObject.optString("error");
            // currentMark is set whenever data is present, even if success is false.
            if (data != null) {
                MarkManager.currentMark = new TagItem(data);
            }
        }
        if (success) {
            // The guide flag is reset only while it is set, so later successful marks leave it
            // alone.
            if (AppSettings.getBooleanFlag("mark_list_show_guide")) {
                AppSettings.resetBooleanFlag("mark_list_show_guide");
            }
            if (activity instanceof ChatActivity) {
                ((ChatActivity) activity).tagBottomLayout.setVisibility(View.VISIBLE);
                // new Handler() uses the calling thread's looper, so onSuccess must run on a
                // thread that has one, such as the main thread; the runnable hides the bar after
                // 4000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new HideGuideRunnable(this), 4000);
            } else {
                DialogUtils.createTwoButtonDialog(activity,
                        activity.getString(R.string.dialog_title_mark),
                        activity.getString(R.string.dialog_tips_mark),
                        activity.getString(R.string.not),
                        new CalendarAlertNegativeListener(this),
                        activity.getString(R.string.yes),
                        new CalendarAlertPositiveListener(this));
            }
        } else {
            ToastUtils.showToast(activity, error);
        }
    }

    @Override
    public void onError(int statusCode, FormPostRequest result, AbsException e) {
        ToastUtils.showToast(activity, e.msg);
    }
}
