/*
 * Click handler set on the loading footer view; its onClick does nothing with the click.
 */
package com.melvenix.android.ui.view;

import android.view.View;

class LoadingFooterClickListener implements View.OnClickListener {
    final LoadingFooter footer;

    LoadingFooterClickListener(LoadingFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {

    }
}
