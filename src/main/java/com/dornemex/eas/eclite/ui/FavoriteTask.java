/*
 * Posts a favorite request and reports the outcome with a long toast. The run step stores the
 * parsed server reply in result. success then shows favorite_success or favorite_failed depending
 * on that reply. fail always shows favorite_failed.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.DirectoryListResponse;
import com.melvenix.client.R;

class FavoriteTask extends AsyncExecutor.Callback {
    final PublicAccountHistoryAdapter adapter;
    final DocQueryParams favoriteInfo;
    /**
     * Starts as an empty DirectoryListResponse and is replaced by the reply that doFavorite
     * parses. onFavoriteSuccess picks its toast from this object.
     */
    private DirectoryListResponse result = new DirectoryListResponse();

    FavoriteTask(final PublicAccountHistoryAdapter adapter, final DocQueryParams favoriteInfo) {
        this.adapter = adapter;
        this.favoriteInfo = favoriteInfo;
    }

    public void onFavoriteError(final String s, final AbsException ex) {
        Toast.makeText(this.adapter.activity, R.string.favorite_failed, Toast.LENGTH_LONG).show();
    }

    public void onFavoriteSuccess(final String s) {
        // A request that completed can still carry a failure status, so reaching success alone
        // does not mean the favorite was saved.
        if (this.result.isSuccessful()) {
            Toast.makeText(this.adapter.activity, R.string.favorite_success, Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this.adapter.activity, R.string.favorite_failed, Toast.LENGTH_LONG).show();
        }
    }

    public void doFavorite(final String s) throws AbsException {
        this.result = ActivityNavigator.postAndParseMessage(this.adapter.activity, this.favoriteInfo);
    }

    @Override
    public void fail(final Object o, final AbsException ex) {
        this.onFavoriteError((String) o, ex);
    }

    @Override
    public void run(final Object o) throws AbsException {
        this.doFavorite((String) o);
    }

    @Override
    public void success(final Object o) {
        this.onFavoriteSuccess((String) o);
    }
}
