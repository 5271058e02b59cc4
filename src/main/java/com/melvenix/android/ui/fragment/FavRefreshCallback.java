/*
 * Background job for the favourites screen. run reloads contacts through the activity. success
 * then shows the alphabet button when the display list has more than one entry, refreshes the
 * adapter and starts a network fetch with fetchContacts. A failure is ignored.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;

class FavRefreshCallback extends Callback<Object> {
    final ColleagueFavFragmentActivity activity;
    FavRefreshCallback(ColleagueFavFragmentActivity activity) {this.activity = activity;}
    @Override
    public void fail(Object params, AbsException exception) {
    }

    @Override
    public void run(Object params) throws AbsException {
        activity.reloadContacts();
    }

    @Override
    public void success(Object result) {
        if (activity.displayList.size() > 1) {
            activity.alphabetButton.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
        activity.fetchContacts();
    }
}
