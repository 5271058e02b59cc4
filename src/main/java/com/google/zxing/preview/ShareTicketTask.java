/*
 * Background job for the case where appId, mid and token are all present: it posts them with the
 * ticket to the activity's callback URL and finishes the activity.
 */
package com.google.zxing.preview;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.dornemex.eas.eclite.ui.util.HttpPoster;

import java.util.LinkedList;
import java.util.List;

class ShareTicketTask implements Runnable {
    final ConfirmClickListener parent;

    ShareTicketTask(ConfirmClickListener confirmClickListener) {
        this.parent = confirmClickListener;
    }

    @Override
    public void run() {
        List<NameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("appid", this.parent.activity.appId));
        linkedList.add(new BasicNameValuePair("mid", this.parent.activity.mid));
        linkedList.add(new BasicNameValuePair("token", this.parent.activity.token));
        linkedList.add(new BasicNameValuePair("ticket", this.parent.activity.ticket));
        HttpPoster.postForm(this.parent.activity.callbackUrl, linkedList);
        // No message 17 is sent, since this branch never showed the loading dialog.
        this.parent.activity.finish();
    }
}
