/*
 * Save handler for the group name editor. A blank name shows a warning dialog; otherwise the name
 * is returned as RESULT_OK with a "groupname" extra and the editor closes.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class GroupNameSaveClickListener implements View.OnClickListener {
    final ChatSettingGroupNameModifyActivity activity;

    GroupNameSaveClickListener(ChatSettingGroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The blank check uses the trimmed text, but the untrimmed text is returned: " Team " is
        // saved as " Team ", and "  " shows the warning.
        if (StringUtil.isBlank(activity.groupNameEditor.getText().toString().trim())) {
            // No cancel handler is passed, only the dismiss handler.
            DialogUtils.showConfirm(activity, activity.getResources()
                            .getString(R.string.groupname_empty_tip),
                    new EmptyNameDialogDismissListener(this), null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("groupname",
                    activity.groupNameEditor.getText().toString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
