/*
 * Handles a tap on a row of the push message list by opening the home screen with the message the
 * adapter holds at that position.
 */
package com.melvenix.android.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.model.PushMessage;
import com.melvenix.android.ui.push.NotificationHelper;

class PushItemClickListener implements AdapterView.OnItemClickListener {

    final PushDialogActivity activity;

    PushItemClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.openHomeWithPush((PushMessage) activity.adapter.getItem(position));

        // The check matches the device model string. On matching devices, the message at the same
        // position in pushList is also passed to showPushNotification, with true as the last
        // argument.
        boolean isOppo = Build.MODEL.contains("OPPO");

        if (isOppo) {
            NotificationHelper.showPushNotification(activity, activity.pushList.get(position), true);
        }
    }
}
