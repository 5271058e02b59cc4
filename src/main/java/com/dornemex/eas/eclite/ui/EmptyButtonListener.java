/*
 * A BaseDialog button listener whose click does nothing; it never reads the held activity
 * reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyButtonListener implements BaseDialog.OnButtonClickListener {

    final PersonContactsSelectActivity activity;

    EmptyButtonListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onBtnClick(View view) {
    }
}
