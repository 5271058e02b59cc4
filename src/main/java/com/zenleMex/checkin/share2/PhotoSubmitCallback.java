/*
 * Finishes a submission once the server accepts an UpdateSignRequest. The response becomes the
 * owner's lastResult and replaces the cached sign with the same id, then the offline copy is
 * deleted. Setting signSynced lets SyncTask post its success notification.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.UpdateSignRequest;
import com.zenleMex.checkin.attendance.SignRecord;

import org.json.JSONObject;

class PhotoSubmitCallback implements ResponseCallback<UpdateSignRequest> {

	final OfflineSignSync owner;
	final String signId;

	PhotoSubmitCallback(OfflineSignSync owner, String signId) {
		this.owner = owner;
		this.signId = signId;
	}

	@Override
	public void onSuccess(int id, UpdateSignRequest res) {
		JSONObject responseJson = res.jsonObject;
		try {
			// If this or a later step throws WeiboException, the rest is skipped, so the offline
			// copy stays and signSynced keeps its value.
			owner.lastResult = new SignRecord(responseJson);
			owner.signCache.deleteById(signId);
			owner.signCache.insert(owner.lastResult);
			owner.offlineStore.deleteById(signId);
			owner.signSynced = true;
		} catch (WeiboException e) {
		}
	}

	@Override
	public void onError(int id, UpdateSignRequest res, AbsException e) {
	}
}
