/*
 * Handles the two-choice prompt about the current draft. Choice 0 saves the draft, shows a toast,
 * returns the draft to the caller and finishes. Choice 1 finishes without saving or setting a
 * result, and any other button does nothing.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

// Discard draft prompt listener - keep or delete
class SaveDraftDialogListener implements DialogInterface.OnClickListener {
    final StatusNewActivity activity;
    
    SaveDraftDialogListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:  // Keep draft
                activity.saveDraft();
                ToastUtils.showToastWithDuration(activity, activity.getString(R.string.status_new_save), Toast.LENGTH_LONG);
                Intent intent = new Intent();
                // The draft goes back under the key "drag" with "result" 1, set as RESULT_OK
                // before finish so the caller receives it.
                intent.putExtra("drag", activity.draft);
                intent.putExtra("result", 1);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 1:  // Discard
                activity.finish();
                break;
            default:
                break;
        }
    }
}
