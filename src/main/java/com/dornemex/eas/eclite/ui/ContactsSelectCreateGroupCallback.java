/*
 * Handles the reply to a group-creation request. On success the reply is cast to a group response,
 * and its group is stored on the activity before onGroupCreated runs. On failure the error fills
 * the create_failed string in a short toast, and the activity closes.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class ContactsSelectCreateGroupCallback extends ResultCallback<BaseResponse2> {

  ContactsSelectCreateGroupCallback(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void callback(BaseResponse2 response) {
    if (response.isSuccess()) {
      activity.group = ((GroupInfoResponse) response).getGroup();
      activity.onGroupCreated(activity.group);
    } else {
      AppUtils.showShortToast(activity.getResources().getString(R.string.create_failed, response.getError()));
      activity.closeActivity();
    }
  }
}
