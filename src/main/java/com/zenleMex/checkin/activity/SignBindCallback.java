/*
 * Handles the response to the sign-binding request on the management screen. The loading dialog
 * closes on every path. A true "data" flag shows the bind-success toast, and a false or missing
 * flag shows the bind-failed toast.
 */
package com.zenleMex.checkin.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import org.json.JSONObject;

class SignBindCallback implements ResponseCallback<JsonRequest> {
	final MobileCheckInManageActivity mobilecheckinmanageactivity;

	SignBindCallback(MobileCheckInManageActivity activity) {
		super();
		mobilecheckinmanageactivity = activity;
	}

	@Override
	public void onSuccess(int i, JsonRequest jsonrequest) {
		LoadingDialog.getInstance().dismiss();
		
		JSONObject jsonObject=jsonrequest.jsonObject;
		
		// A null body shows no toast; only the dialog closes.
		if (jsonObject!=null){
			// optBoolean with default false treats a missing or non-boolean "data" as failure
			// instead of throwing.
			if (jsonObject.optBoolean("data",false)){
				ToastUtil.showLongToastRes(mobilecheckinmanageactivity, R.string.sign_bind_success);
			}else{
				ToastUtil.showLongToastRes(mobilecheckinmanageactivity, R.string.sign_bind_failed);
			}
			
		}
		
	}

	@Override
	public void onFail(int i, JsonRequest jsonrequest, AbsException absexception) {
		LoadingDialog.getInstance().dismiss();
		ToastUtil.showLongToastRes(mobilecheckinmanageactivity, R.string.sign_bind_failed);
	}
}
