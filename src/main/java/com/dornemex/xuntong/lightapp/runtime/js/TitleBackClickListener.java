/*
 * On a title bar back click, the activity, cast to JsActivity, is checked for backCallbackEnabled.
 * If set, the stored backReq/backResp request is answered with null data; otherwise the activity
 * finishes.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsActivity;

class TitleBackClickListener implements View.OnClickListener {
    final BackHandlerTask task;

    TitleBackClickListener(BackHandlerTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (((JsActivity) this.task.jsImpl.activity).backCallbackEnabled) {
            this.task.jsImpl.callBackByData(null, this.task.jsImpl.backReq, this.task.jsImpl.backResp, true);
        } else {
            this.task.jsImpl.activity.finish();
        }
    }
}
