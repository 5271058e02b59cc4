/*
 * Handles the person-info response used to open a one-to-one chat. It closes the progress dialog
 * and shows an error toast when the response fails. On success it starts ChatActivity with the
 * person's details and the createVoice flag from the launching intent, slides in, and finishes the
 * selection activity.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.client.R;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class ContactsSelectOpenChatCallback extends ResultCallback<BaseResponse2> {
    final PersonContactsSelectActivity activity;
    final ProgressDialog dialog;
    final String userId;

    ContactsSelectOpenChatCallback(PersonContactsSelectActivity aContext, ProgressDialog dialog, String userId) {
        this.activity = aContext;
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void callback(BaseResponse2 object) {
        // The dialog may be null or already closed, so both cases are checked before dismissing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!object.isSuccessful()) {
            ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), Toast.LENGTH_LONG);
            return;
        }
        // The cast requires a successful response to be a PersonInfoResponse2. getPerson() is then
        // dereferenced for name, hasOpened and defaultPhone.
        PersonInfoResponse2 response = (PersonInfoResponse2) object;
        final PersonDetail personDetail = response.getPerson();
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("personDetail", personDetail);
        intent.putExtra("title", personDetail.name);
        intent.putExtra("hasOpened", personDetail.hasOpened);
        intent.putExtra("extra_group_type", 1);
        intent.putExtra("defaultPhone", personDetail.defaultPhone);
        // createVoice defaults to false when the launching intent does not carry it.
        intent.putExtra("createVoice", activity.getIntent().getBooleanExtra("createVoice", false));
        intent.setClass(activity, ChatActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition follows startActivity directly so the slide animation applies
        // to this launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        activity.finish();
    }
}
