/*
 * Completes deleteTimelineAndNotify: it dismisses the loading dialog and logs the outcome. It then
 * ends in TimelineActions.notifyDeleted or notifyDeleteFailed, which update the DAO, call the
 * TimelineCallback and show the toast.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.exception.ExceptionCodeMessage;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

final class TimelineDeleteRequest implements
		ResponseCallback<FormPostRequest> {

	final TimelineActions.TimelineCallback callback;
	final Status timeline;
	final CategoryDao<Status> dao;
	final Context context;

	TimelineDeleteRequest(Context context, Status timeline, TimelineActions.TimelineCallback callback, CategoryDao<Status> dao) {
		this.context = context;
		this.timeline = timeline;
		this.callback = callback;
		this.dao = dao;
	}

	@Override
	public void onSuccess(int httpCode, FormPostRequest requestMjor) {
		JSONObject information = requestMjor.jsonObject;
		LoadingDialog.getInstance().dismiss();
		Logger.logInfoWithTag("Favor", "commitFavoriteOrNot onSuccess == "
				+ information.toString());
		// Any HTTP success counts as deleted; the JSON body is only logged.
		TimelineActions.notifyDeleted(context, timeline, callback, dao);
		
	}

	@Override
	public void onFailure(int httpCode, FormPostRequest requestMjor,
			AbsException e) {
		LoadingDialog.getInstance().dismiss();
		Logger.logInfoWithTag("Favor", "deleteStatus onFail == " + e.msg);
		// A failure whose exception code is CODE_400_01 is handled exactly like a successful
		// delete; every other failure goes to notifyDeleteFailed.
		if(ExceptionUtil.getWeiboExceptionCode(e) == ExceptionCodeMessage.CODE_400_01){
			TimelineActions.notifyDeleted(context, timeline, callback, dao);
		}else{
			TimelineActions.notifyDeleteFailed(context, timeline, callback, dao);
		}
	}
}
