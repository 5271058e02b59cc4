/*
 * Applies a confirmed favorite toggle off the main thread. It inverts isFavorited on the shared
 * Status, saves it through the DAO when one was given, and shows the success toast. It returns the
 * new flag, which onPostExecute passes to the FavoriteCallback on the main thread.
 */
package com.melvenix.android.util;

import android.os.AsyncTask;

class FavoriteTask extends AsyncTask<Object, Object, Object> {

    final FavoriteRequestCallback parent;

    FavoriteTask(FavoriteRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    protected Object doInBackground(Object... params) {
        parent.timeline.updateFavorite(!parent.timeline.isFavorited);
        if (parent.dao != null) {
            parent.dao.updateItem(parent.timeline);
        }
        ToastUtils.showToastRes(parent.context, parent.successToastRes);

        return parent.timeline.isFavorited;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        boolean favorited = (Boolean) result;
        if (parent.callback != null) {
            parent.callback.onFavoriteResult(favorited);
        }
    }
}
