/*
 * On a person-info response it closes the progress dialog. Only when the request succeeded does it
 * store the returned org id on CurrentUser and open department selection for it; a failed response
 * just closes the dialog.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ProgressDialog;

import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

class SetOrgIdCallback extends ResultCallback<BaseResponse2> {

    final ProgressDialog dialog;
    final PersonContactsSelectActivity activity;

    SetOrgIdCallback(PersonContactsSelectActivity aContext, ProgressDialog dialog) {
        this.activity = aContext;
        this.dialog = dialog;
    }

    @Override
    public void callback(BaseResponse2 object) {
        dialog.dismiss();
        if (object.isSuccessful()) {
            PersonInfoResponse2 response = (PersonInfoResponse2) object;

            // The org id is stored before openDepartmentSelect runs, so code reached from it sees
            // the new value.
            CurrentUser.get().setOrgId(response.getOrgId());

            activity.openDepartmentSelect(response.getOrgId());
        }
    }

}
