/*
 * Reads a status response and, when the server reports success with a data type other than 0,
 * shows the class layout and sets inCompany to 1.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

import org.json.JSONObject;

class MobileSignPictureStatusCallback implements ResponseCallback<JsonRequest> {
	final MobileSignTakePictureActivity activity;

	MobileSignPictureStatusCallback(MobileSignTakePictureActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int code, JsonRequest request) {
		JSONObject json = request.jsonObject;
		if (json != null) {
			try {
				// A false success flag returns with the screen unchanged.
				if (!json.getBoolean("success"))
					return;
				JSONObject obj = json.optJSONObject("data");
				// A missing type reads as -1 and so also counts as non-zero. A missing data object
				// throws here, and the catch below leaves the screen unchanged.
				int type = obj.optInt("type", -1);
				if (type != 0) {
					activity.classLayout.setVisibility(View.VISIBLE);
					activity.inCompany = 1;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only the loading dialog is dismissed on error; the layout and inCompany keep their values.
	 */
	public void onError(int code, JsonRequest request, AbsException tr) {
		LoadingDialog.getInstance().dismiss();
	}
}
