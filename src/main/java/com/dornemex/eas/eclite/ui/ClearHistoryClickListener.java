/*
 * On click, shows a confirm dialog with the clear_chat_msg text. The confirm and cancel handlers
 * both get this listener so they can reach its activity.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class ClearHistoryClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;

    ClearHistoryClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is cleared here; the work happens only if the confirm button is pressed.
        DialogUtils.showConfirm(activity, activity.getResources().
                        getString(R.string.clear_chat_msg),
                new ClearHistoryConfirmListener(this),
                new ClearHistoryCancelListener(this));
    }
}
