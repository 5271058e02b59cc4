/*
 * Loads older messages when the top tip is tapped. The tip is hidden and topTipEnabled is cleared;
 * in a ChatActivity, loadMoreMessages is then called with the group id (or "" when blank) and the
 * user id.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.ui.util.StringUtil;

class MoreMessagesClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    
    MoreMessagesClickListener(PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
        adapter.topTipEnabled = false;
        // In any other activity the tap only hides the tip and clears the flag.
        if(adapter.activity instanceof ChatActivity) {
            ((ChatActivity)adapter.activity).loadMoreMessages(StringUtil.isBlank(adapter.groupId) ? "" : adapter.groupId, adapter.userId, true);
        }
    }
}
