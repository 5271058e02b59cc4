/*
 * Handles the confirm button of a BaseDialog. It returns the selected ids to the caller as a
 * String array extra named personId and parks the selected PersonDetail list in TempDataHolder. It
 * then starts a cache sync for each selected person missing from Cache, sets RESULT_OK and
 * finishes the activity.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.TempDataHolder;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class ConfirmSelectionListener implements BaseDialog.OnButtonClickListener {

    final PersonContactsSelectActivity activity;

    ConfirmSelectionListener(PersonContactsSelectActivity aContext) {
        this.activity = aContext;
    }

    @Override
    public void onBtnClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("personId", activity.selectedIds.toArray(new String[activity.selectedIds.size()]));
        // The full PersonDetail objects go through TempDataHolder, not the Intent, so the receiver
        // has to read them from there.
        TempDataHolder.getInstance().setData(activity.selectedPersons);

        for (PersonDetail person : activity.selectedPersons) {
            // A person is synced only when absent from Cache and carrying a non-blank oid; a blank
            // oid skips it.
            if (Cache.getPersonDetail(person.id) == null && !StringUtil.isBlank(person.oid)) {
                activity.syncPersonCache(person.oid);
            }
        }

        // setResult must run before finish so the caller receives RESULT_OK together with the
        // intent.
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
