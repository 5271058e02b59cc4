/*
 * Search button handler: for non-empty text it restarts the network search from page 1 with an
 * empty list.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class GetContactSearchClickListener implements View.OnClickListener {
    final GetContactListActivity activity;

    GetContactSearchClickListener(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils2.isNotEmpty(this.activity.searchEdit.getText().toString())) {
            // The page and contacts are reset before submitSearch so the results start fresh; the
            // list stays empty and the loading layout shows while the request runs.
            this.activity.page = 1;
            this.activity.contacts.clear();
            this.activity.notifyDataSetChanged();
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            UiHelper.hideKeyboard(this.activity);
            this.activity.localSearchTab.setText(this.activity.getResources().getString(R.string.network_contact));
            this.activity.submitSearch();
        }

    }

}
