/*
 * Confirm handler for the new-tag dialog: it adds the typed tag to the list and returns it as the
 * activity result.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.UiHelper;

class SaveTagDialogListener implements DialogInterface.OnClickListener
{
    final SettingContactTagsActivity activity;
    final EditText inputField;

    SaveTagDialogListener(SettingContactTagsActivity activity, EditText inputField)
    {
        this.activity = activity;
        this.inputField = inputField;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The text is trimmed before it is stored in pendingTag, so input of only spaces counts as
        // empty.
        activity.pendingTag = inputField.getText().toString().trim();
        dialog.dismiss();
        UiHelper.hideKeyboard(activity);
        // Empty input shows a tip and keeps the activity open, although the dialog is already
        // dismissed.
        if (CommonUtils.isEmptyOrNull(activity.pendingTag))
        {
            activity.showInputTagNameTip();
            return;
        }
        activity.tags.add(activity.pendingTag);
        activity.tagAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("extra_contact_tag", activity.pendingTag);
        // -1 is Activity.RESULT_OK, the same code ContactTagItemClickListener returns under the
        // same extra key.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
