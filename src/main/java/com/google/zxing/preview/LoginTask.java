/*
 * Background job that logs the current user in at a portal callback URL. It posts client, user
 * name, a derived token and dc, then dismisses the loading dialog and finishes the activity.
 */
package com.google.zxing.preview;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.HttpPoster;
import com.dornemex.eas.eclite.ui.util.Md5;

import java.util.LinkedList;
import java.util.List;

class LoginTask implements Runnable {
    final ConfirmClickListener parent;

    LoginTask(ConfirmClickListener confirmClickListener) {
        this.parent = confirmClickListener;
    }

    @Override
    public void run() {
        List<NameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("client", "xt"));
        // The user name is CurrentUser's oId, and the same value feeds the token below, so the two
        // always agree.
        String userName = CurrentUser.get().oId;
        linkedList.add(new BasicNameValuePair("userName", userName));
        // Token is the lower-case MD5 of user name, client and salt
        String token = Md5.md5(String.format("%s%s%s", userName, "xt", "TOKEN_SALT_PLACEHOLDER")).toLowerCase();
        linkedList.add(new BasicNameValuePair("token", token));
        linkedList.add(new BasicNameValuePair("dc", "1"));
        HttpPoster.postForm(this.parent.activity.callbackUrl, linkedList);
        this.parent.activity.mHandler.obtainMessage(17).sendToTarget();
        // Finishing follows the message send, so message 17 is queued before the activity closes.
        this.parent.activity.finish();
    }
}
