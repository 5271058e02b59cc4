/*
 * Rebuilds the chat's more panel on each click.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class MoreButtonClickListener implements View.OnClickListener {

    final ChatActivity chatActivity;

    MoreButtonClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        chatActivity.refreshMorePanel();
    }
}
