/*
 * Background job that binds the user: it posts a form of type 2, the encrypted 3G number and an
 * open token to the scan activity's callback URL, then hides the loading dialog and finishes the
 * activity.
 */
package com.google.zxing.preview;

import android.os.Looper;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.dornemex.eas.eclite.ui.util.HttpPoster;

import java.util.LinkedList;
import java.util.List;

class BindTask implements Runnable {
    final ConfirmClickListener parent;
    final String threeGNo;
    final String token;

    BindTask(ConfirmClickListener confirmClickListener, String threeGNo, String token) {
        this.parent = confirmClickListener;
        this.threeGNo = threeGNo;
        this.token = token;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper; Looper.prepare throws if the thread already has one,
        // so each BindTask needs its own new thread.
        Looper.prepare();
        List<NameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("type", "2"));
        linkedList.add(new BasicNameValuePair("3gNo", this.threeGNo));
        linkedList.add(new BasicNameValuePair("token", this.token));
        HttpPoster.postForm(this.parent.activity.callbackUrl, linkedList);
        // Message 17 makes ScanHandler dismiss the dialog that message 16 showed before this task
        // started.
        this.parent.activity.mHandler.obtainMessage(17).sendToTarget();
        this.parent.activity.finish();
    }
}
