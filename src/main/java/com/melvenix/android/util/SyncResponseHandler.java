/*
 * Handles the reply of the chained offline upload built by submitGroups. On success it replaces
 * the local record for the answered request and checks whether each earlier sign request in the
 * chain was saved. It then either informs the caller's listener or, if there is none, shows a
 * notification. owner.busy is cleared on both the success and the parse-error path.
 */
package com.melvenix.android.util;

import android.content.Intent;
import android.util.Log;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.request.ChainedRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.request.PhotoSaveRequest;

class SyncResponseHandler implements ResponseCallback<PhotoSaveRequest> {
	final ClockInManager owner;
	final ClockInManager.SignListener callback;
	
	SyncResponseHandler(ClockInManager owner, ClockInManager.SignListener callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(int requestId, PhotoSaveRequest result) {
		boolean allSaved = true;
		try {
			owner.signResult = new CheckinRecord(result.jsonObject);
			if(owner.signResult != null){
				// The offline row is removed from both DAOs by id, and the server record is
				// inserted into recordDao. Marking the request saved lets later chain checks count
				// it.
				owner.recordDao.deleteById(result.photoInfo.id);
				owner.recordDao.insertSign(owner.signResult);
				owner.wifiRecordDao.deleteById(result.photoInfo.id);
				result.saved = true;
			}
			
			// Walks back through getPrevious, skipping upload requests. allSaved turns false at
			// the first sign request that is not marked saved.
			ChainedRequest pr = result;
			while (pr != null) {
				if (pr instanceof PhotoSaveRequest) {
					allSaved = allSaved && (((PhotoSaveRequest) pr).saved);
	
					if (!allSaved)
						break;
				}
				
				pr = pr.getPrevious();
			}
			
			if (callback != null) {
				if (owner.signResult != null) {
					callback.onSignSuccess(owner.signResult);
				} else {
					callback.onSignFailure(107, "签到数据不正确");
				}
			} else {
				// Without a listener both branches show the same notification, and only the fully
				// saved case also broadcasts the sign-count update.
				if (allSaved && owner.signResult != null) {
					owner.showSignNotification("离线签到数据已成功上传，点进去看看");
					// 发出更新签到数量的广播
					Intent intent = new Intent();
					intent.setAction("android.intent.action.updateSignCountReceiver");
					owner.context.sendBroadcast(intent);
				} else {
					owner.showSignNotification("离线签到数据已成功上传，点进去看看");
				}
			}
		} catch (WeiboException e) {
			Log.e("WifiAutomanager", "SendOfflineSignInfoScuccess");
			if (callback != null) {
				callback.onSignFailure(100, e.getMessage());
			}
		}
		
		owner.busy = false;
	}

	@Override
	public void onFailure(int requestId, PhotoSaveRequest result,
			AbsException e) {
		boolean allSaved = false;
		// This walk looks for any saved sign request. If one exists and no listener is set, the
		// notification is still shown, because part of the chain went through.
		ChainedRequest pr = result;
		while (pr != null) {
			if (pr instanceof PhotoSaveRequest) {
				allSaved = allSaved	|| ((PhotoSaveRequest) pr).saved;

				if (allSaved)
					break;
			}
			
			pr = pr.getPrevious();
		}

		
		if (callback != null) {
			callback.onSignFailure(105, e.getMessage());
		} else {
			if (allSaved) {
				owner.showSignNotification("离线签到数据已成功上传，点进去看看");
			}
		}
		
		owner.busy = false;
	}
	
}
