/*
 * Click handler for a merged-record message that hands each click to DeviceUtils.recordTap,
 * passing 300 and a MergeRecordCallback, which later reads this listener's owner and mergeMsg.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.ChatMessage;
import com.melvenix.android.util.DeviceUtils;

class MergeRecordClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage mergeMsg;

    MergeRecordClickListener(PublicAccountHistoryAdapter owner, ChatMessage mergeMsg) {
        this.owner = owner;
        this.mergeMsg = mergeMsg;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.recordTap(v, 300, new MergeRecordCallback(this));
    }
}
