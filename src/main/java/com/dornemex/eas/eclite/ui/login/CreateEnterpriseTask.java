/*
 * Background task that creates a company. run() sends the CreateCompanyRequest through HttpRemoter
 * into the CheckBoxResponse given to the constructor, and success() reads that same response to
 * pick the next step. An unsuccessful response dismisses the loading dialog and toasts the error.
 * Otherwise, a non-empty enterprises list leads to company selection, and an empty one logs
 * analytics and shows the success dialog. fail() only dismisses the loading dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.message.openaccess.CreateCompanyRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CreateEnterpriseTask extends AsyncExecutor.Callback<Object> {
    final CreateEnterpriseActivity createActivity;
    /**
     * Filled by HttpRemoter.send in run() and read afterwards in success(), so it must be the
     * instance the request is sent with.
     */
    final CheckBoxResponse response;
    final CreateCompanyRequest request;

    CreateEnterpriseTask(CreateEnterpriseActivity a, CheckBoxResponse r, CreateCompanyRequest req) {
        createActivity = a;
        response = r;
        request = req;
    }

    @Override
    public void fail(Object result, AbsException error) {
        createActivity.loadingDialog.dismiss();
    }

    @Override
    public void run(Object result) throws AbsException {
        HttpRemoter.send(request, response);
    }

    @Override
    public void success(Object result) {
        if (!UiHelper.isActivityAlive(createActivity)) {
            if (!response.isSuccessful()) {
                createActivity.loadingDialog.dismiss();
                createActivity.showToast(response.getError());
            } else {
                // Existing enterprises take the selection path with no analytics; only the
                // empty-list path logs the create events.
                if (createActivity.enterprises.size() > 0) {
                    createActivity.goToSelectCompany();
                } else {
                    // The open event's label depends only on whether isFirstCreate is null, not on
                    // its value. The ok event is logged after the success dialog is shown.
                    if (createActivity.isFirstCreate == null) {
                        AnalyticsHelper.logEventWithLabel(createActivity, "band_create_open", "创建其他工作圈");
                    } else {
                        AnalyticsHelper.logEventWithLabel(createActivity, "band_create_open", "创建首个工作圈");
                    }
                    createActivity.showSuccessDialog();
                    AnalyticsHelper.logEvent(createActivity, "band_create_ok");
                }
            }
        }
    }
}
