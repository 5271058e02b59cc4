/*
 * Click handler set on the loading header view; its onClick does nothing with the click.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class LoadingHeaderClickListener implements View.OnClickListener {
    final LoadingHeader header;

    LoadingHeaderClickListener(LoadingHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {

    }
}
