/*
 * On a click on NetworkAllFragment's layout-type control, builds a local Bundle holding
 * LayoutViewType 1 and FromType 2.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

class LayoutTypeClickListener implements View.OnClickListener {
    final NetworkAllFragment fragment;

    LayoutTypeClickListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();

        args.putInt("LayoutViewType", 1);
        args.putInt("FromType", 2);
    }
}
