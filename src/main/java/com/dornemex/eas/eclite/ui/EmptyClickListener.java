/*
 * Click handler tied to a PublicAccountHistoryAdapter whose onClick does nothing with the click.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;

    EmptyClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
