/*
 * Click listener for the session's top switch. It shows a progress dialog and sends either a
 * cancel-top or a set-top request for the thread, and SessionDetailTopCallback handles the reply.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;

class SessionDetailTopClickListener implements View.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailTopClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(View v) {
            // The dialog is stored on the fragment so the callback can cancel it later.
            fragment.mProgressDialog = new ProgressDialog(fragment);
            fragment.mProgressDialog.show();

            FormPostRequest postData = null;
            // The current flag picks the opposite action: on sends cancel, off sends set.
            if (SessionDetailFragment.topSwitchOn) {
                postData = DirectMessageApi.cancelTopThread(fragment.thread_id,
                        AppSession.getUser().getId());
            } else {
                postData = DirectMessageApi.setTopThread(fragment.thread_id,
                        AppSession.getUser().getId());
            }
            NetworkManager.getInstance().getLimitedEngine().execute(postData, fragment, new SessionDetailTopCallback(this));
        }

    }
