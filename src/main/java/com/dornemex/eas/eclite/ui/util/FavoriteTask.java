/*
 * Background callback that posts a favorite request and reports the outcome by toast. run does the
 * network work and stores the parsed response in result. success then reads that field to choose
 * between the success and failure toast, while fail always shows the failure toast, so success
 * depends on run having finished first. Toasts use toastContext and the request is sent with
 * appContext.
 */
package com.dornemex.eas.eclite.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;

final class FavoriteTask extends Callback {
    final Context toastContext;
    final Context appContext;
    final DocQueryParams request;
    private DirectoryListResponse result = new DirectoryListResponse();

    FavoriteTask(Context toastContext, Context appContext, DocQueryParams request) {
        this.toastContext = toastContext;
        this.appContext = appContext;
        this.request = request;
    }

    public void showCollectFailed(String param, AbsException e) {
        Toast.makeText(this.toastContext, "收藏失败", Toast.LENGTH_LONG).show();
    }

    public void showCollectResult(String param) {
        if (this.result.isSuccessful())
            Toast.makeText(this.toastContext, "收藏成功", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this.toastContext, "收藏失败", Toast.LENGTH_LONG).show();
    }

    public void collectFavorite(String param) throws AbsException {
        this.result = ActivityNavigator.postAndParseMessage(this.appContext, this.request);
    }

    @Override
    public void fail(Object object, AbsException e) {
        // The object argument is cast to String here and in run and success, so the executor must
        // pass a String or null.
        showCollectFailed((String) object, e);
    }

    @Override
    public void run(Object object) throws AbsException {
        collectFavorite((String) object);
    }

    @Override
    public void success(Object object) {
        showCollectResult((String) object);
    }
}
