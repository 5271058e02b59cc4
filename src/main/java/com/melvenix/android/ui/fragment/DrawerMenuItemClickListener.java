package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.ui.activity.TodoActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.publicaccount.PublicAccount;

class DrawerMenuItemClickListener implements AdapterView.OnItemClickListener {

    final DrawerContentFragment fragment;

    DrawerMenuItemClickListener(DrawerContentFragment drawerContentFragment) {
        fragment = drawerContentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (view.getId()) {

            case R.drawable.menu_img_assistance_normal:
                // The assistant contact id is read from configuration on every tap, not kept
                // between taps.
                String cid = ContactActions.getConfigString("assistantPubAccID");
                ContactActions.openPerson(fragment.mActivity, cid, 1);
                break;
            case R.drawable.menu_img_search_normal:
                // When the check returns false, nothing is opened or logged.
                if(LoginFlowUtil.getInstance().checkPermissionOrPrompt(fragment.mActivity, true)){
                ActivityNavigator.startActivitySimple(fragment.mActivity, SearchFragment.class);
                }
                break;
            case R.drawable.menu_img_todo_normal:
                if(LoginFlowUtil.getInstance().checkPermissionOrPrompt(fragment.mActivity, true)){
                ActivityNavigator.startActivitySimple(fragment.mActivity, TodoActivity.class);
                AnalyticsHelper.logEvent(fragment.mActivity, "menu_todo");
                }
                break;
            case R.drawable.menu_img_tuijian_normal:
                ActivityNavigator.startActivitySimple(fragment.mActivity, SmsRecommendFragmentActivity.class);
                AnalyticsHelper.logEvent(fragment.mActivity, "recommend_open");
                AnalyticsHelper.setUserIdentifier("recommend_count");
                break;
            case R.drawable.menu_img_invite_normal:
                ActivityNavigator.checkAdminInvitation(fragment.mActivity, fragment.getString(R.string.come_drawer_menue));
                break;
            case R.drawable.menu_img_feedback_normal:
                // Opens only the first account whose public id equals "XT-10000", ignoring case.
                // The inner break leaves only the for loop, not the switch, so the feedback event
                // is logged even when no account matched. publicAccounts must be non-null.
                for (PublicAccount item : fragment.publicAccounts) {
                    if (item.getPublicId().equalsIgnoreCase("XT-10000")) {
                        fragment.openPublicAccount(item);
                        break;
                    }

                }
                AnalyticsHelper.logEvent(fragment.mActivity, "feedback_open");
                break;
            case R.drawable.menu_img_create_normal:
                fragment.openRegister();
                AnalyticsHelper.logEvent(fragment.mActivity, "menu_register");
                break;
            case R.drawable.menu_img_sthnew_normal:
                ActivityNavigator.startActivitySimple(fragment.mActivity, FunctionWizardActivity.class);
                AnalyticsHelper.logEvent(fragment.mActivity, "menu_newfeature");
                break;
            case R.drawable.menu_img_setting_normal:
                // Clears the stored new-feature flag and hides the row's "setting_new" badge
                // before opening settings, so the badge is already gone when the user returns. The
                // badge view must exist in the row, because findViewById's result is used without
                // a null check.
                AppSettings.setDrawerContentUnlockNew(false);
                if(view.findViewById(R.id.setting_new).getVisibility()==View.VISIBLE){
                    view.findViewById(R.id.setting_new).setVisibility(View.GONE);
                }
                ActivityNavigator.startActivitySimple(fragment.mActivity, FeatureSettingFragment.class);
                AnalyticsHelper.logEvent(fragment.mActivity, "menu_set");
                AnalyticsHelper.setUserIdentifier("set_click");
                break;
            // The team-switch row delegates entirely to the fragment and logs no event.
            case R.drawable.switch_team_account:
                fragment.switchTeamAccount();
                break;
        }
    }
    
    
}
