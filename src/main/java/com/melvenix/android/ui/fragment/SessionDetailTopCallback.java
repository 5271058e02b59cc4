/*
 * Handles the reply to pinning or unpinning a session sent by SessionDetailTopClickListener.
 * Success flips the shared static topSwitchOn flag, refreshes the switch, broadcasts the thread id
 * and cancels the progress dialog. Failure only toasts and cancels the dialog, so the flag keeps
 * its old value.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailTopCallback implements ResponseCallback<FormPostRequest> {
        final SessionDetailTopClickListener owner;

        SessionDetailTopCallback(SessionDetailTopClickListener sessionDetailTopClickListener) {
            owner = sessionDetailTopClickListener;
        }

        @Override
        public void onSuccess(int reqId, FormPostRequest obj) {
            // 修改top状态
            SessionDetailFragment.topSwitchOn = !SessionDetailFragment.topSwitchOn;
            owner.fragment.updateTopSwitch();

            Intent intent = new Intent("com.melvenix.thread.topresult");
            intent.putExtra("tid", owner.fragment.thread_id);
            owner.fragment.sendBroadcast(intent);

            owner.fragment.mProgressDialog.cancel();

        }

        @Override
        public void onError(int reqId, FormPostRequest obj, AbsException ex) {
            ToastUtils.showToast(owner.fragment,
                    owner.fragment.getString(R.string.caozuoshibai));
            owner.fragment.mProgressDialog.cancel();
        }

    }
