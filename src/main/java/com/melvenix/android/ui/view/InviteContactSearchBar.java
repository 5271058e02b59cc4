/*
 * Manages the empty-result area of a contact search screen. It binds the empty view, tip text and
 * invite button from a fragment view or from the activity, shows or hides that area as the search
 * text changes, and sends a phone-number invitation through LoginHelper. The button's listener
 * reads searchHint and mEditText, and InviteResultCallback handles the outcome.
 */
package com.melvenix.android.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

public class InviteContactSearchBar
{
    Activity mActivity;

    /**
     * The click listener compares this to choose between inviting by phone and an admin-invitation
     * check; the constructor replaces this default with the caller's hint.
     */
    String searchHint = "邀请联系人搜索";
    EditText mEditText;

    private View emptyView;

    private TextView tipsText;

    private TextView inviteButton;

    /**
     * With no fragment view the three views are looked up in the activity. Either way the button
     * and empty view are used at once, so they must be found.
     */
    public InviteContactSearchBar(Activity activity, View fragmentView, EditText editText, String hint) {
        mActivity = activity;
        mEditText = editText;
        if (fragmentView == null) {
            emptyView = mActivity.findViewById(R.id.invite_local_contact_null);
            tipsText = (TextView) mActivity.findViewById(R.id.invite_local_contact_search_null_tips);
            inviteButton = (TextView) mActivity.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        } else {
            emptyView = fragmentView.findViewById(R.id.invite_local_contact_null);
            tipsText = (TextView) fragmentView.findViewById(R.id.invite_local_contact_search_null_tips);
            inviteButton = (TextView) fragmentView.findViewById(R.id.invite_local_contact_search_null_btn_invite);
        }
        inviteButton.setOnClickListener(new InviteSearchClickListener(this));
        emptyView.setVisibility(View.GONE);
        searchHint = hint;
    }

    /**
     * A blank number only hides the empty view. Otherwise the request passes the invite-approve
     * setting, the literal "2" and the number; any exception is logged and not rethrown.
     */
    final void inviteByPhone(String number) {
        try {
            if (StringUtil.isNullOrBlank(number)) {
                emptyView.setVisibility(View.GONE);
                return;
            }
            InviteResultCallback callback = new InviteResultCallback(this);
            LoginHelper.getInstance().authorizeWithRequest(mActivity, ShellPreferences2.getInstance().getIsInviteApprove(), "2", number, null, callback);
        } catch (Exception e) {
            DebugLog.error("InvitesPhone", "InvitesPhone:" + e.getMessage(), e);
        }
    }
    public void hideEmptyView(){
    	if(emptyView.getVisibility() != View.GONE){
    		emptyView.setVisibility(View.GONE);
    	}
    }

    /**
     * A non-empty number shows the empty area with the no-result tip and hides the invite button;
     * an empty one hides the area.
     */
    public void updateEmptyState(String number) {
        if (StringUtils3.isEmpty(number)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);

            tipsText.setText(R.string.invite_colleague_search_tips_null);
            inviteButton.setVisibility(View.GONE);
        }
    }
}
