/*
 * Handles the empty-state invite button, choosing its action from the search bar's hint text.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class InviteSearchClickListener implements View.OnClickListener {
    final InviteContactSearchBar owner;

    InviteSearchClickListener(InviteContactSearchBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The invite hint sends the trimmed field text as a phone number and then clears the
        // field. The contacts and new-chat hints run an admin-invitation check and hide the empty
        // view, and any other hint does nothing.
        if (owner.searchHint.equals("邀请联系人搜索")) {
            if (owner.mEditText != null) {
                owner.inviteByPhone(owner.mEditText.getText().toString().trim());
                owner.mEditText.setText("");
            }
        } else if (owner.searchHint.equals("通讯录搜索") || owner.searchHint.equals("发起会话搜索")) {
            ActivityNavigator.checkAdminInvitation(owner.mActivity, owner.searchHint);
            owner.hideEmptyView();
        }
    }
}
