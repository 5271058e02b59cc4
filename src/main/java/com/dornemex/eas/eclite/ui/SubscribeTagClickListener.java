/*
 * Reads the clicked view's tag as a subscribe action and passes it to changeSubscribe; nothing
 * happens until person is loaded.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

class SubscribeTagClickListener implements View.OnClickListener {
    final PublicInfoActivity activity;

    SubscribeTagClickListener(PublicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.person != null) {
            // String.valueOf followed by parseInt treats an Integer 1 and a String "1" alike; a
            // non-numeric or null tag throws NumberFormatException.
            Integer _tag = Integer.parseInt(String.valueOf(v.getTag()));
            // Action 0 is refused with a toast naming the account when canUnsubscribe is 0.
            if (_tag == 0 && activity.person.canUnsubscribe == 0) {
                String msg = activity.getResources().getString(R.string.cancel_favorite_tip, new Object[]{activity.person.name});
                AppUtils.showLongToast(msg);
                return;
            }
            activity.changeSubscribe(_tag);
        }
    }
}
