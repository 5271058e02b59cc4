/*
 * Opens the group selection screen through ForwardingSelectFragment.openGroupSelect, and does
 * nothing while the fragment has no activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class ForwardingSelectClickListener implements View.OnClickListener {
    final ForwardingSelectFragment fragment;

    ForwardingSelectClickListener(ForwardingSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if(fragment.mActivity != null) {
            fragment.openGroupSelect(fragment.mActivity);
        }
    }
}
