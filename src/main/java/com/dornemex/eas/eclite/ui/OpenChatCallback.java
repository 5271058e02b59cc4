/*
 * Handles a person lookup result. It opens a one-to-one chat with that person and closes the
 * contact activity, or shows a network-error toast on failure.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class OpenChatCallback extends
        ResultCallback<BaseResponse2> {
    final CollectionContactActivity activity;
    final ProgressDialog progressDialog;
    final String userId;

    OpenChatCallback(CollectionContactActivity activity, ProgressDialog progressDialog,
                     String userId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.userId = userId;
    }

    @Override
    public void callback(BaseResponse2 response) {
        // The progress dialog is closed first, whatever the result.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Failure uses a long toast and leaves the activity open.
        if (!response.isSuccessful()) {
            ToastUtils.showToastWithDuration(
                    activity,
                    activity.getString(R.string.wangluochuxianyichang),
                    Toast.LENGTH_LONG);
        } else {

            // On success the response must be a PersonInfoResponse2 carrying the person.
            PersonDetail person = ((PersonInfoResponse2) response)
                    .getPerson();
            Intent intent = new Intent();
            intent.putExtra("userId", userId);
            intent.putExtra(
                    "personDetail", person);
            intent.putExtra("title", person.name);
            // extra_group_type is always 1 here.
            intent.putExtra("hasOpened",
                    person.hasOpened);
            intent.putExtra("extra_group_type",
                    1);
            intent.putExtra("defaultPhone", person.defaultPhone);
            // The createVoice flag is passed on from the intent that started this activity,
            // defaulting to false.
            intent.putExtra("createVoice", activity.getIntent()
                    .getBooleanExtra("createVoice", false));
            intent.setClass(activity, ChatActivity.class);
            activity.startActivity(intent);
            // The slide animations must be set right after startActivity to apply to this
            // transition.
            activity.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            // Finishing makes Back from the chat skip this selection screen.
            activity.finish();
        }
    }
}
