/*
 * Handles the reply to the duplicate-group check sent by AttendanceSetService.checkGroupSet. It
 * collects the department ids returned in data.deptIds and passes them to the service's listener
 * through onGroupSetChecked. On success the member list is always empty. Failures report false
 * with null lists.
 */
package com.zenleMex.checkin.sync;

import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.AttachmentGroupRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckGroupCallback implements ResponseCallback<AttachmentGroupRequest> {

	private final AttendanceSetService owner;


	CheckGroupCallback(AttendanceSetService owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final int reqTag, final AttachmentGroupRequest response) {
		try {
			final JSONObject object = response.jsonObject;
			if (object.optBoolean("success")) {
				// "data" is a JSON string, so it is parsed again before deptIds is read. A
				// JSONException reports false.
				String data = object.optString("data");
				JSONObject jsonData = new JSONObject(data);
				JSONArray deptIds = jsonData.optJSONArray("deptIds");
				List<String> list = new ArrayList<String>();
				for(int i = 0; i < deptIds.length(); i++){
					list.add(deptIds.optString(i));
				}
				if(owner.listener != null){
					// Members are reported as an immutable empty list.
					owner.listener.onGroupSetChecked(true, list, Collections.emptyList());
				}
			} else {
				owner.listener.onGroupSetChecked(false, null, null);
			}
		} catch (JSONException e) {
			owner.listener.onGroupSetChecked(false, null, null);
		}

	}

	@Override
	public void onFail(int reqTag, AttachmentGroupRequest response,
			AbsException absException) {
		if (owner.listener != null) {
			owner.listener.onGroupSetChecked(false, null, null);
		}
	}
}
