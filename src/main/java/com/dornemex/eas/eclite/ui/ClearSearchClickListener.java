/*
 * Clear-button handler that empties the search input, swaps in an empty result list, copies
 * keyboardVisible into t9Keyboard and then asks the activity to show its keyboard panel after a
 * delay.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import java.util.ArrayList;

class ClearSearchClickListener implements View.OnClickListener {
    final PersonAllSearchActivity activity;

    ClearSearchClickListener(PersonAllSearchActivity personAllSearchActivity) {
        this.activity = personAllSearchActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchInput.setText("");
        this.activity.adapter.replaceData(new ArrayList());
        this.activity.t9Keyboard = this.activity.keyboardVisible;
        this.activity.showKeyboardPanelDelayed();
    }
}
