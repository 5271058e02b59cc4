/*
 * Long-press handler that inserts an @-mention of the name stored in the pressed view's tag, keyed
 * by the view's own id. It sets the input status tag to the first status string, schedules
 * ResetInputStatusTask for one second later, switches a ChatActivity to the keyboard, and appends
 * "@name " only when that exact text is absent.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class MentionLongClickListener implements View.OnLongClickListener {
    final PublicAccountHistoryAdapter owner;

    MentionLongClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        String nameStr = (String) v.getTag(v.getId());
        if (!StringUtil.isBlank(nameStr)) {
            owner.inputEditText.setTag(R.id.input_status,
                owner.activity.getResources().getStringArray(R.array.status)[0]);
            Handler handler = new Handler();
            handler.postDelayed(new ResetInputStatusTask(this), 1000L);
            if (owner.activity instanceof ChatActivity) {
                ((ChatActivity) owner.activity).switchToKeyboard();
            }
            if (!owner.inputEditText.getText().toString().contains("@" + nameStr + " ")) {
                owner.inputEditText.append("@" + nameStr + " ");
            }
        }
        // Returns true even for a blank name, so every long press counts as consumed.
        return true;
    }
}
