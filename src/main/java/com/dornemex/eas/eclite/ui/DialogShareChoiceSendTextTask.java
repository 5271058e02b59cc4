/*
 * Sends the activity's text as the content of its message through HttpRemoter on a worker thread.
 * On success it sends any typed note with sendMessageNow and opens the success page; on failure it
 * posts DialogShareChoiceTextFailedTask to the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Looper;

import com.dornemex.eas.eclite.message.MsgUnreadCountResponse;
import com.dornemex.eas.eclite.message.SendMessageRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class DialogShareChoiceSendTextTask implements Runnable {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceSendTextTask(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();
        MsgUnreadCountResponse response = new MsgUnreadCountResponse();
        SendMessageRequest req = new SendMessageRequest();
        String content = activity.text;
        // With empty text the method returns without sending, opening a page or posting any task.
        if (content.length() > 0) {
            activity.message.content = content;
            req.applyMessage(activity.message);
            // HttpRemoter.send fills the response in place, and its isSuccessful result is read
            // next.
            HttpRemoter.send(req, response);
            if (response.isSuccessful()) {
                if (!StringUtil.isBlank(activity.messageContent)) {
                    if (activity.sendMessageNow()) {
                        activity.openSuccessPage();
                    }
                } else {
                    activity.openSuccessPage();
                }
                response.setMsgFile(activity.message);
            } else {
                activity.titleView.post(new DialogShareChoiceTextFailedTask(this));
            }
        }
    }
}
