/*
 * Completes the pin or unpin request started by MessageActionClickListener. On success it
 * broadcasts the thread id under the topresult action, which SendResultReceiver handles as a pin
 * toggle when it receives it. On failure it lets MessageFragment handle the error and falls back
 * to a no-connection toast. The progress dialog is cancelled in both cases.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class TopThreadRequestCallback implements ResponseCallback<FormPostRequest> {

    final MessageActionClickListener listener;

    TopThreadRequestCallback(MessageActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestCode, FormPostRequest response) {
        // 发送广播通知topResult
        Intent i = new Intent("com.melvenix.thread.topresult");
        i.putExtra("tid", listener.message.mMessageServiceID);
        listener.fragment.getActivity().sendBroadcast(i);
        listener.fragment.mProgressDialog.cancel();
    }

    @Override
    public void onFailure(int requestCode, FormPostRequest response, AbsException exception) {
        // The exception is cast to WeiboException, and the toast appears only when
        // handleWeiboError returns false.
        if (!MessageFragment.handleWeiboError(listener.fragment.getActivity(), (WeiboException) exception)) {
            ToastUtils.showToastRes(listener.fragment.getActivity(), R.string.no_connection);
        }
        listener.fragment.mProgressDialog.cancel();
    }

}
