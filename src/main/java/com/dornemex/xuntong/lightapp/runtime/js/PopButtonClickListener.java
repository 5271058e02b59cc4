/*
 * Handles a click on the title bar pop-up button of a CreatePopTask. It shows the pop-up anchored
 * on that button, then answers the task's request with its popTitleCallBackId.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class PopButtonClickListener implements View.OnClickListener {
    final CreatePopTask task;

    PopButtonClickListener(CreatePopTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject json = new JSONObject();
            json.put("callBackId", this.task.popTitleCallBackId);
            // An empty list shows no window, but the callback below still fires.
            if (this.task.jsImpl.titleBar.getPopUpWindow().getListView().getAdapter().getCount() > 0) {
                this.task.jsImpl.titleBar.getPopUpWindow().showAt(this.task.jsImpl.titleBar.getPopUpBtn());
            }
            this.task.jsImpl.callBackByData(json, this.task.req, this.task.resp, false);
        } catch (JSONException e) {
            // If building the JSON fails, the request is still answered, with null data.
            e.printStackTrace();
            this.task.jsImpl.callBackByData(null, this.task.req, this.task.resp, false);
        }
    }
}
