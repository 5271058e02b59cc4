/*
 * Handles the server reply to a favorite or unfavorite request built by
 * TimelineActions.toggleFavorite. A network failure, or a reply whose JSON text contains
 * "result":false, shows the failure toast and leaves the Status untouched. Any other success hands
 * this object to a FavoriteTask, which flips the flag, saves it and reports back through the
 * stored callback.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

final class FavoriteRequestCallback implements
        ResponseCallback<FormPostRequest> {

    final TimelineActions.FavoriteCallback callback;
    final Status timeline;
    final CategoryDao<Status> dao;
    final int successToastRes;
    final int failToastRes;
    final Context context;

    FavoriteRequestCallback(Context context, int errorRes, Status timeline, CategoryDao<Status> dao, int successRes, TimelineActions.FavoriteCallback callback) {
        this.context = context;
        this.failToastRes = errorRes;
        this.timeline = timeline;
        this.dao = dao;
        this.successToastRes = successRes;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int httpCode, FormPostRequest requestMjor) {
        String information = requestMjor.jsonObject.toString();
        Logger.logInfoWithTag("Favor", "commitFavoriteOrNot onSuccess == " + information);
        // The match is on the raw JSON text, so only that exact spelling, with no space after the
        // colon, counts as a refusal; any other body is treated as success.
        if (information != null && information.contains("\"result\":false")) {
            ToastUtils.showToastRes(context, failToastRes);
        } else {
            AsyncTaskUtils.executeTask(new FavoriteTask(this));
        }
    }

    @Override
    public void onFailure(int httpCode, FormPostRequest requestMjor, AbsException e) {
        Logger.logInfoWithTag("Favor", "commitFavoriteOrNot onFail == " + e.msg);
        ToastUtils.showToastRes(context, failToastRes);
    }
}
