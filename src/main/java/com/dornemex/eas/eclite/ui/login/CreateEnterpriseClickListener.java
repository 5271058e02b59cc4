/*
 * Validates the company and name inputs, then sends a register request with the company name and
 * phone through CreateEnterpriseCallback while the loading dialog is shown.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.network.AsyncExecutor;
import com.dornemex.emp.api.EidResponse;
import com.dornemex.emp.api.RegisterRequest;

class CreateEnterpriseClickListener implements View.OnClickListener {
    final CreateEnterpriseActivity activity;

    CreateEnterpriseClickListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each check passes the field's label for its message, and the first field that fails
        // stops the click.
        if (!activity.validateInput(activity.companyInput, activity.getResources().getString(R.string.enterprise))) {
            return;
        }
        if (!activity.validateInput(activity.nameInput, activity.getResources().getString(R.string.full_name))) {
            return;
        }
        // The trimmed values are saved on the activity so later steps can reuse them; only the
        // company name and phone go into the request.
        activity.enterpriseName = activity.companyInput.getText().toString().trim();
        activity.userName = activity.nameInput.getText().toString().trim();
        RegisterRequest request = new RegisterRequest();
        request.setCustName(activity.enterpriseName);
        request.setPhone(activity.phone);
        final EidResponse response = new EidResponse();
        activity.loadingDialog.show();
        AsyncExecutor.executeDefault(null, new CreateEnterpriseCallback(this, response, request));
    }
}
