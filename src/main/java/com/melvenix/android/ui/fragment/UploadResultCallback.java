/*
 * Handles the response of a settings request. Both outcomes cancel the given progress dialog.
 * Success passes handleQuitCompany whether "defaultNetworkType" equals COMPANY, and an error shows
 * a generic error toast.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class UploadResultCallback implements ResponseCallback<JsonRequest> {
	final FeatureSettingFragment fragment;
	final ProgressDialog progressDialog;
	
	UploadResultCallback(FeatureSettingFragment fragment,ProgressDialog progressDialog){
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}
    
	@Override
    public void onSuccess(int code, JsonRequest req) {
        progressDialog.cancel();
        // The check ignores case, and a missing field reads as not COMPANY.
        boolean isCompany = "COMPANY".equalsIgnoreCase(req
                .jsonObject.optString("defaultNetworkType"));
        this.fragment.handleQuitCompany(isCompany);
    }

	@Override
    public void onError(int code, JsonRequest req, AbsException exception) {
        progressDialog.cancel();
        ToastUtils.showToast(fragment,fragment.getString(R.string.occuer_error));
    }
}
