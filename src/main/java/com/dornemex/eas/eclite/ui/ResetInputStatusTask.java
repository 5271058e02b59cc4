/*
 * Runnable posted one second after a mention long-press; it sets the input field's input_status
 * tag to the second entry of the status string array.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.client.R;

class ResetInputStatusTask implements Runnable {
    final MentionLongClickListener host;

    ResetInputStatusTask(MentionLongClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.owner.inputEditText.setTag(R.id.input_status,
            host.owner.activity.getResources().getStringArray(R.array.status)[1]);
    }
}
