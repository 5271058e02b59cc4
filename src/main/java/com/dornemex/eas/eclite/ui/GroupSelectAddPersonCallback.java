/*
 * Handles the reply to adding people to a group. On success it shows a toast and records the new
 * members locally. It then opens the share choice when an appid is set, and otherwise returns the
 * selected persons.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class GroupSelectAddPersonCallback extends ResultCallback<BaseResponse2> {
    final GroupSelectAddPersonDialogListener outer;

    GroupSelectAddPersonCallback(GroupSelectAddPersonDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void callback(final BaseResponse2 response) {
        // On failure only the toast is shown; the selection is not returned to the caller.
        if (!response.isSuccess()) {
            AppUtils.showShortToast(outer.activity.getResources().getString(R.string.addperson_failed));
        } else {
            AppUtils.showShortToast(outer.activity.getResources().getString(R.string.addperson_success));
            // Local records are written before leaving the screen, using the same ids sent in the
            // request.
            outer.activity.addGroupUserInDb(outer.personIds);
            if (!StringUtil.isBlank(outer.activity.appid))
                outer.activity.openShareChoice();
            else
                outer.activity.returnSelectedPersons();
        }
    }
}
