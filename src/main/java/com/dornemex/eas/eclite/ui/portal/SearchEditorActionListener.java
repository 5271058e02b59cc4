/*
 * Runs a search when the search field's editor action fires, passing the field text to searchApps
 * untrimmed, unlike the button handler.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    SearchEditorActionListener(ApplicationAllSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware key sends both a down and an up event, and only the down starts a search; a
        // null event, as from a soft keyboard action, also searches. Every case reports the action
        // as consumed.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        String key = activity.searchEdit.getText().toString();
        activity.searchApps(key);
        return true;
    }

    final ApplicationAllSearchActivity activity;
}
