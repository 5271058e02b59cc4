/*
 * Tap-count callback for a merged chat-record message: when counting ends on a single tap it opens
 * MergeMsgChatRecordActivity with mergeId and title from the parent listener's mergeMsg; any other
 * count does nothing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.util.DeviceUtils;

class MergeRecordCallback implements DeviceUtils.TapListener {
    final MergeRecordClickListener parent;

    MergeRecordCallback(MergeRecordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCountChanged(View view, int count) {
    }

    @Override
    public void onCountDone(View view, int count) {
        if (count == 1) {
            Intent intent = new Intent(parent.owner.activity, MergeMsgChatRecordActivity.class);
            intent.putExtra("mergeId", parent.mergeMsg.mergeId);
            intent.putExtra("title", parent.mergeMsg.title);
            parent.owner.activity.startActivity(intent);
        }
    }
}
