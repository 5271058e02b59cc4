/*
 * Topic search button handler.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;

class GetTopicsTimelineSearchListener implements View.OnClickListener {
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineSearchListener(GetTopicsTimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The keyboard hides and content is stored even for empty text, and the scroll listener
        // later reuses content for paging; only non-empty text starts a search.
        UiHelper.hideKeyboard(this.activity);
        this.activity.content = this.activity.searchEdit.getText().toString();
        if (StringUtils2.isNotEmpty(this.activity.content)) {
            this.activity.submitSearch(this.activity.content);
        }

    }

}
