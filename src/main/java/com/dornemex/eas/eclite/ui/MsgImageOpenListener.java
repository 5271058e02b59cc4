/*
 * Popup menu handler that saves the message's file or picture to favorites through the adapter's
 * collectFile. The file id comes from paramJson or from the first param entry, depending on the
 * message type.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MsgImageOpenListener implements View.OnClickListener {

    final ChatMessage2 message;
    final PublicAccountHistoryAdapter owner;

    MsgImageOpenListener(PublicAccountHistoryAdapter publicAccountHistoryAdapter, ChatMessage2 message) {
        this.owner = publicAccountHistoryAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.message.msgType == 4 || this.message.msgType == 20) {
                // A null paramJson shows the favorite-failed toast and returns early, so the menu
                // is left open.
                if (this.message.paramJson == null) {
                    ToastUtil.showLongToast(this.owner.activity, this.owner.activity.getResources().getString(R.string.favorite_failed));
                    return;
                }

                // optString yields an empty id when paramJson has no fileId, so collectFile can
                // receive an empty string.
                this.owner.collectFile(new JSONObject(this.message.paramJson).optString("fileId"));
            } else {
                // For other types the picture URL of the first param entry serves as the id.
                this.owner.collectFile(this.message.param.get(0).picUrl);
            }
        } catch (JSONException e) {
            // Malformed paramJson ends up here, and the menu is then dismissed as usual.
            e.printStackTrace();
        }
        this.owner.popupMenu.dismissPopup();
    }
}
