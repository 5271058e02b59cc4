/*
 * Checkbox listener that keeps the adapter's selectedMsgIds map and selectedMessages list in step,
 * with no limit on count. The checkbox tag is the map key: checking adds the id and message once,
 * unchecking removes both, and either way a ChatActivity is told to show forward mode 2 with the
 * current selection size.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.model.ChatMessage2;

class SelectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    SelectCheckedListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The containsKey guard stops a repeated check event from adding the same message to
            // the list twice.
            if (!owner.selectedMsgIds.containsKey(buttonView.getTag().toString())) {
                owner.selectedMsgIds.put(buttonView.getTag().toString(), true);
                owner.selectedMessages.add(message);
            }
            if (owner.activity instanceof ChatActivity) {
                ((ChatActivity) owner.activity).showForwardMode(2, owner.selectedMessages.size());
            }
        } else {
            if (owner.selectedMsgIds.containsKey(buttonView.getTag().toString())) {
                owner.selectedMsgIds.remove(buttonView.getTag().toString());
                // List.remove uses equals, removing the first element equal to this message.
                owner.selectedMessages.remove(message);
            }
            if (owner.activity instanceof ChatActivity) {
                ((ChatActivity) owner.activity).showForwardMode(2, owner.selectedMessages.size());
            }
        }
    }
}
