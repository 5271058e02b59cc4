/*
 * Finishes a submission once the server accepts a ClockInRequest. The response becomes the owner's
 * lastResult and replaces the cached sign with the same id, then the offline copy is deleted.
 * Setting signSynced lets SyncTask post its success notification.
 */
package com.zenleMex.checkin.share2;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request2.ClockInRequest;
import com.zenleMex.checkin.attendance.SignRecord;

import org.json.JSONObject;

class ManualSubmitCallback implements ResponseCallback<ClockInRequest> {

	final OfflineSignSync owner;
	final String signId;

	ManualSubmitCallback(OfflineSignSync owner, String signId) {
		this.owner = owner;
		this.signId = signId;
	}

	@Override
	public void onSuccess(int id, ClockInRequest res) {
		JSONObject responseJson = res.responseJson;
		try {
			// If this or a later step throws WeiboException, the remaining steps are skipped, so
			// the offline copy stays and signSynced keeps its value.
			owner.lastResult = new SignRecord(responseJson);
			owner.signCache.deleteById(signId);
			owner.signCache.insert(owner.lastResult);
			owner.offlineStore.deleteById(signId);
			owner.signSynced = true;
		} catch (WeiboException e) {
		}
	}

	@Override
	public void onError(int id, ClockInRequest res, AbsException e) {
	}
}
