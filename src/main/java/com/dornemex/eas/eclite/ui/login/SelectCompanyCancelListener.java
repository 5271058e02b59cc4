/*
 * Cancel button handler that closes the select-company screen without recording a choice or
 * setting a result.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SelectCompanyCancelListener implements View.OnClickListener {
    final ECSelectCompanyActivity activity;

    SelectCompanyCancelListener(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
