/*
 * Reports the outcome of saving an attendance set to the owning repository's listener through
 * onSaveResult. Success passes the new attendanceSetId with a null message, and failure passes a
 * null id with a message.
 */
package com.zenleMex.checkin.sync;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.ClockInSectionRequest;
import com.melvenix.client.R;

import org.json.JSONObject;

class AttendanceSetCallback implements ResponseCallback<ClockInSectionRequest> {

	private final AttendSetRepository owner;

	AttendanceSetCallback(AttendSetRepository owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final int reqTag, final ClockInSectionRequest response) {
		final JSONObject object = response.jsonObject;
		try {
			// Success needs both a response object and a true "success" flag. Anything else passes
			// the server's "errorMsg" text on as the failure message.
			if (object != null && object.optBoolean("success")) {
				if (owner.listener != null) {
					owner.listener.onSaveResult(true, object
							.optJSONObject("data").optString("attendanceSetId"),
							null);
				}
				return;
			}
			if (owner.listener != null) {
				owner.listener.onSaveResult(false, null, object.optString("errorMsg"));
			}
		} catch (Exception ex) {
			if (owner.listener != null) {
				owner.listener.onSaveResult(false, null, EContactApplication
						.getContext().getResources()
						.getString(R.string.network_error));
			}
		}
	}

	@Override
	public void onFail(int reqTag, ClockInSectionRequest response,
			AbsException absException) {
		if (owner.listener != null) {
			owner.listener.onSaveResult(false, null, EContactApplication.getContext()
					.getResources().getString(R.string.network_error));
		}
	}
}
