/*
 * Sends the register request on a background executor and, on success, stores the returned eid on
 * the activity and continues with createEnterprise. HttpRemoter.send fills the shared response
 * object in run, and success reads it afterwards. A failed call or a server error dismisses the
 * loading dialog that CreateEnterpriseClickListener showed.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.api.EidResponse;
import com.dornemex.emp.api.RegisterRequest;

class CreateEnterpriseCallback extends AsyncExecutor.Callback<Object> {
    final CreateEnterpriseClickListener parent;
    final EidResponse response;
    final RegisterRequest request;

    CreateEnterpriseCallback(CreateEnterpriseClickListener p, EidResponse response, RegisterRequest r) {
        this.parent = p;
        this.response = response;
        this.request = r;
    }

    @Override
    public void run(Object token) throws AbsException {
        HttpRemoter.send(request, response);
    }

    @Override
    public void success(Object token) {

        if (UiHelper.isActivityAlive(parent.activity)) {
            return;
        }
        // A call that completes can still carry a server error, so the dialog is closed and the
        // error is shown instead of going on.
        if (!response.isSuccessful()) {
            parent.activity.loadingDialog.dismiss();
            parent.activity.showToast(response.getError());
            return;
        }
        parent.activity.mID = response.getEid();
        parent.activity.createEnterprise();
    }

    @Override
    public void fail(Object token, AbsException e) {
        parent.activity.loadingDialog.dismiss();
    }
}
