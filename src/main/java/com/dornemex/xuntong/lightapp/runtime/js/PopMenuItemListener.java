/*
 * Handles a pick in the title bar pop-up menu built by CreatePopTask, dismissing the window first.
 * A type 0 item answers the task's request with its tag as callBackId. Any other item is matched
 * by title against the localized refresh, share and open-in-browser strings.
 */
package com.dornemex.xuntong.lightapp.runtime.js;

import com.melvenix.android.dailog.ActionPopupWindow;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

class PopMenuItemListener implements ActionPopupWindow.ItemSelectListener<TimelineMenuItem> {
    final CreatePopTask task;

    PopMenuItemListener(CreatePopTask task) {
        this.task = task;
    }

    @Override
    public void onitemclick(TimelineMenuItem item) {
        try {
            this.task.jsImpl.titleBar.getPopUpWindow().dismiss();
            JSONObject json = new JSONObject();
            // Only type 0 items call back to JS; the built-in items act natively and send no
            // callback.
            if (item.type == 0) {
                json.put("callBackId", item.tag);
                this.task.jsImpl.callBackByData(json, this.task.req, this.task.resp, false);
            } else if (this.task.jsImpl.context.getResources().getString(R.string.webview_refresh).equals(item.mTitle)) {
                this.task.jsImpl.iWebView.reload();
            } else if (this.task.jsImpl.context.getResources().getString(R.string.webview_share).equals(item.mTitle)) {
                // Share reads the chat message and group from the hosting activity's intent
                // extras. Without a "Group" extra nothing happens, while a missing message is
                // passed on as null.
                ChatMessage2 chatMessage2 = (ChatMessage2) this.task.jsImpl.activity.getIntent().getSerializableExtra("RecMessageItem");
                GroupInfo groupInfo = (GroupInfo) this.task.jsImpl.activity.getIntent().getSerializableExtra("Group");
                if (groupInfo != null) {
                    this.task.jsImpl.showShareOtherDialog(chatMessage2, groupInfo);
                }
            } else if (this.task.jsImpl.context.getResources().getString(R.string.webview_open_browser).equals(item.mTitle)) {
                this.task.jsImpl.openBrowser();
            }
        } catch (JSONException e) {
            // A JSON failure still answers the request, with null data.
            this.task.jsImpl.callBackByData(null, this.task.req, this.task.resp, false);
        }
    }
}
