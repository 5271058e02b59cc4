/*
 * Handles the server reply to an attachment upload for a "photo" sign. It turns the reply's "data"
 * array into file items through the owner and builds the sign payload from the held sign. It then
 * passes both to the owner's sendManualSign, which posts a ClockInRequest answered by
 * ManualSubmitCallback. The class only keeps the owner and the sign between the upload and its
 * reply.
 */
package com.zenleMex.checkin.share2;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.melvenix.android.model.SignInInfo;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.UpdateSignRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoAttachmentCallback implements
		ResponseCallback<FormPostRequest> {

	final OfflineSignSync owner;
	final SignInInfo sign;

	PhotoAttachmentCallback(OfflineSignSync owner, SignInInfo sign) {
		this.owner = owner;
		this.sign = sign;
	}

	@Override
	public void onSuccess(int id, FormPostRequest res) {
		JSONObject obj = res.jsonObject;
		String data = null;
		try {
			// A missing or non-array "data" throws JSONException. That error and a parse failure
			// are only printed, so no ClockInRequest is sent.
			data = obj.getJSONArray("data").toString();
			List<FileItem> fileItems = owner.parseFileList(data);

			UpdateSignRequest.SignInData sendData = owner.buildSignRequest(sign);

			owner.sendManualSign(fileItems, sendData, sign.id);
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int id, FormPostRequest res, AbsException e) {
	}
}
