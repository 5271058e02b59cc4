/*
 * Title bar click handler that logs a line under the dialog tag and then asks the activity to show
 * its reply-type dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.Logger;

class TitleBarClickListener implements View.OnClickListener {

    final InboxFragmentActivity outer;

    TitleBarClickListener(InboxFragmentActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag("dialog", "titleBar onClick 设置enable");
        outer.showTypeDialog();
    }

}
