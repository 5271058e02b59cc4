/*
 * Click listener whose handler does nothing; setting it makes a view clickable while its clicks
 * have no effect.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class GetContactListNoopClickListener implements View.OnClickListener {
    final GetContactListActivity activity;

    GetContactListNoopClickListener(GetContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

}
