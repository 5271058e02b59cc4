/*
 * Handles the reply to adding an email contact. It closes the progress dialog if it is shown and
 * builds a direct-message thread from the response JSON. On success it returns the selected
 * contacts and the thread to the caller and finishes. Parse errors and request failures both end
 * in the same failure toast.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class EmailContactAddCallback implements ResponseCallback<FormPostRequest> {
    final GetContactListActivity activity;

    EmailContactAddCallback(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, FormPostRequest request) {
        // Both callbacks close the dialog first, so it is closed whether the reply succeeds or
        // fails.
        if (this.activity.mProgressDialog != null && this.activity.mProgressDialog.isShowing()) {
            this.activity.mProgressDialog.dismiss();
        }

        try {
            DirectMessageThread thread = new DirectMessageThread(request.jsonObject);
            if (thread != null) {
                Intent intent = new Intent();
                intent.putExtra("result", this.activity.selectedContacts);
                intent.putExtra("result_thread_id", thread.id);
                intent.putExtra("obj", thread);
                // -1 is Activity.RESULT_OK; the caller reads the extras "result" (the selected
                // contacts), "result_thread_id" and "obj" (the thread itself).
                this.activity.setResult(-1, intent);
                this.activity.finish();
            } else {
                ToastUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.adding_email_contact_fail), 0);
            }
        } catch (WeiboException e) {
            // Raised while building the thread from the JSON; the user sees the same failure toast
            // as for a failed request.
            e.printStackTrace();
            ToastUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.adding_email_contact_fail), 0);
        }

    }

    @Override
    public void onFailure(int status, FormPostRequest request, AbsException error) {
        if (this.activity.mProgressDialog != null && this.activity.mProgressDialog.isShowing()) {
            this.activity.mProgressDialog.dismiss();
        }

        ToastUtils.showToastWithDuration(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.adding_email_contact_fail), 0);
    }

}
