/*
 * Submit handler for the user-name screen. It trims the typed name into the activity's mName and
 * rejects blank or out-of-range names by sending code 17 with a tip to the handler. Otherwise it
 * sends a CreateCompanyRequest with the activity's eid, the name and the phone, and the reply goes
 * to UserNameSubmitCallback.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.CreateCompanyRequest;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class UserNameSubmitClickListener implements View.OnClickListener {
    final CreateEnterpriseUserNameActivity userNameActivity;

    UserNameSubmitClickListener(CreateEnterpriseUserNameActivity a) {
        userNameActivity = a;
    }

    @Override
    public void onClick(View v) {
        // mName is written even when validation later fails, so the activity always holds the last
        // trimmed input.
        userNameActivity.mName = userNameActivity.nameInput.getText().toString().trim();
        if (StringUtil.isBlank(userNameActivity.mName)) {
            userNameActivity.handler.obtainMessage(17, userNameActivity.getResources().getString(R.string.full_name_empty_tip)).sendToTarget();
            return;
        } else if (StringUtil.utf8Length(userNameActivity.mName) < 2) {
            userNameActivity.handler.obtainMessage(17, userNameActivity.getResources().getString(R.string.full_name_too_short)).sendToTarget();
            return;
        } else if (StringUtil.utf8Length(userNameActivity.mName) > 50) {
            userNameActivity.handler.obtainMessage(17, userNameActivity.getResources().getString(R.string.full_name_too_short)).sendToTarget();
            return;
        }
        CreateCompanyRequest req = new CreateCompanyRequest();
        req.setEid(userNameActivity.eid);
        req.setName(userNameActivity.mName);
        req.setPhone(userNameActivity.phone);
        // A new CheckBoxResponse is created for each click, so separate submissions never share a
        // response object.
        RequestHelper.sendWithErrorDialog(
                userNameActivity.activity,
                req,
                new CheckBoxResponse(),
                new UserNameSubmitCallback(this)
        );
    }
}
