/*
 * Checkbox listener like SelectCheckedListener but capping the selection at nine and reporting
 * forward mode 1. Checking a new id while nine are held shows a toast and unchecks the box;
 * checking an id already held changes nothing and sends no update; unchecking removes the id and
 * message if present and always refreshes the count.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.CompoundButton;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

class SelectLimitCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    SelectLimitCheckedListener(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // With 9 ids held a new tag is refused; a tag already in the map passes on to the next
            // branch, which then does nothing.
            if (owner.selectedMsgIds.size() == 9 && 
                    !owner.selectedMsgIds.containsKey(buttonView.getTag().toString())) {
                ToastUtil.showLongToast(owner.activity,
                    owner.activity.getResources().getString(R.string.transmit_max_count));
                // setChecked(false) fires this listener again with isChecked false; the id is
                // absent, so only showForwardMode runs, with the size still 9.
                buttonView.setChecked(false);
            } else if (!owner.selectedMsgIds.containsKey(buttonView.getTag().toString())) {
                owner.selectedMsgIds.put(buttonView.getTag().toString(), true);
                owner.selectedMessages.add(message);
                if (owner.activity instanceof ChatActivity) {
                    ((ChatActivity) owner.activity).showForwardMode(1, owner.selectedMessages.size());
                }
            }
        } else {
            if (owner.selectedMsgIds.containsKey(buttonView.getTag().toString())) {
                owner.selectedMsgIds.remove(buttonView.getTag().toString());
                owner.selectedMessages.remove(message);
            }
            if (owner.activity instanceof ChatActivity) {
                ((ChatActivity) owner.activity).showForwardMode(1, owner.selectedMessages.size());
            }
        }
    }
}
