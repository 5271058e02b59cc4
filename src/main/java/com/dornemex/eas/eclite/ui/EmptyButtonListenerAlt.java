/*
 * A second BaseDialog button listener whose onBtnClick does nothing and never reads the activity
 * reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class EmptyButtonListenerAlt implements BaseDialog.OnButtonClickListener {

    final PersonContactsSelectActivity activity;

    EmptyButtonListenerAlt(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onBtnClick(View view) {
    }

}
