/*
 * Click handler for a member entry. The view's tag must be a person id string found in Cache; then
 * a confirmation naming that person opens, with RemoveMemberConfirmListener to delete and
 * DialogDismissListener for the other button.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class MemberClickListener implements View.OnClickListener {
    final ChatSettingActivity activity;
    
    MemberClickListener(ChatSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        Object placeholderTag = view.getTag();
        // Views without a String tag, including a null tag, are ignored; so are ids that have no
        // cached PersonDetail.
        if (!(placeholderTag instanceof String)) {
            return;
        }
        PersonDetail person = Cache.getPersonDetail((String) placeholderTag);
        if (person == null) {
            return;
        }
        String message = activity.getResources().getString(R.string.dialog_message, person.name);
        DialogUtils.showConfirm(activity, message, new RemoveMemberConfirmListener(this, placeholderTag), new DialogDismissListener(this));
    }
}
