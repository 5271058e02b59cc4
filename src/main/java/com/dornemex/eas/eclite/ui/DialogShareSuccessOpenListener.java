/*
 * Open button listener for the share success page. It always sets RESULT_OK. For light-app shares
 * it broadcasts "light_app_share" and opens the chat for the shared group; for every other share
 * type it starts HomeMainFragmentActivity and finishes this page.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.model.ShareConstants;

class DialogShareSuccessOpenListener implements View.OnClickListener {
    final DialogShareSuccessActivity activity;
    final String shareType;

    DialogShareSuccessOpenListener(DialogShareSuccessActivity activity, String shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        // Calling equals on the constant sends a null shareType to the else branch.
        if (ShareConstants.ShareContentType.LIGHT_APP.value().equals(shareType)) {
            // A light-app share with no group only sets the result, and the page stays open.
            if (activity.group != null) {
                activity.activity.sendBroadcast(new Intent("light_app_share"));
                activity.openChatWithGroup(activity.group);
            }
        } else {
            ActivityNavigator.startActivityAndFinish(activity, HomeMainFragmentActivity.class);
        }
    }
}
