/*
 * Click listener that closes the share-choice dialog by finishing DialogShareChoiceActivity, with
 * no send and no result set.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class DialogShareChoiceCloseListener implements View.OnClickListener {
    final DialogShareChoiceActivity activity;

    DialogShareChoiceCloseListener(DialogShareChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
