/*
 * Turns the reply to an attendance-set lookup into a one-element list of SignLocationConfig and
 * passes it to the owning repository's listener through onFindResult. A failed request reports
 * false with a null list.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.SignLocationConfig;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.AttendSetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttendanceListCallback implements ResponseCallback<AttendSetRequest> {

	private final AttendSetRepository owner;

	AttendanceListCallback(AttendSetRepository owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final int reqTag, final AttendSetRequest response) {
		// The "data" value is a JSON object sent as a string, so it is read as text and parsed
		// again here. A JSONException is only printed, and onFindResult is not called.
		final String s = response.jsonObject.optString("data");
		try {
			final JSONObject object = new JSONObject(s);
			final SignLocationConfig config = new SignLocationConfig(object);
			final List<SignLocationConfig> list = new ArrayList<>();
			list.add(config);
			if (owner.listener != null) {
				owner.listener.onFindResult(true, list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(int reqTag, AttendSetRequest response,
			AbsException absException) {
		if (owner.listener != null) {
			owner.listener.onFindResult(false, null);
		}
	}

}
