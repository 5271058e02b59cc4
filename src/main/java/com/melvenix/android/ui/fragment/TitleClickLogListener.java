/*
 * Only writes a log line tagged dialog when the title is clicked, and changes no state of
 * NetworkAllFragment.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.Logger;

class TitleClickLogListener implements View.OnClickListener {
    final NetworkAllFragment fragment;

    TitleClickLogListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag("dialog", "titleBar onClick 设置enable");
    }
}
