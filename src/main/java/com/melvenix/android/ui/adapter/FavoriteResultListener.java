/*
 * Callback that a timeline row's binder calls with the result of a favorite toggle. It changes the
 * adapter's shared item list only when the adapter is deletable.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.util.Logger;
import com.melvenix.android.util.TimelineActions;

class FavoriteResultListener implements TimelineActions.FavoriteCallback {
    final TimelineAdapter adapter;
    final int position;

    FavoriteResultListener(TimelineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFavoriteResult(boolean status) {
        Logger.logInfoWithTag("onDialogFavoriteOrNotOK",
                "onDialogFavoriteOrNotOK == " + status);
        // With status true, or with deletable false, nothing changes. For example, deletable true
        // and status false removes items[position], the row captured at bind time, and redraws the
        // list.
        if (this.adapter.deletable && status == false) {// 收藏列表中点击取消，需要remove该行数据，并刷新listview
            this.adapter.items.remove(position);
            this.adapter.notifyDataSetChanged();
        }
    }
}
