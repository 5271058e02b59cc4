/*
 * Long-press handler that empties the search input and returns true, so the long press counts as
 * consumed and no normal click follows it.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
    final PersonAllSearchActivity activity;

    ClearLongClickListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.searchInput.setText("");
        return true;
    }
}
