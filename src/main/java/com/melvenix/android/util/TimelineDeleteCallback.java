/*
 * Completes deleteTimeline. In both outcomes it dismisses the shared loading dialog first, then
 * tells the DeleteCallback, if any, whether the delete succeeded, passing the same Status back.
 * Unlike the delete path that uses TimelineDeleteRequest, it writes no storage and shows no toast.
 */
package com.melvenix.android.util;

import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;

final class TimelineDeleteCallback implements ResponseCallback<FormPostRequest>{

    final TimelineActions.DeleteCallback callback;
    final Status timeline;

    TimelineDeleteCallback(TimelineActions.DeleteCallback callback, Status timeline) {
        this.callback = callback;
        this.timeline = timeline;
    }

    @Override
    public void onSuccess(int httpCode, FormPostRequest formPostRequest) {
        LoadingDialog.getInstance().dismiss();
        if (callback != null) {
            callback.onDeleteSuccess(timeline);
        }
    }

    @Override
    public void onFailure(int httpCode, FormPostRequest formPostRequest, AbsException e) {
        LoadingDialog.getInstance().dismiss();
        if (callback != null) {
            callback.onDeleteFailed(timeline);
        }
    }
}
