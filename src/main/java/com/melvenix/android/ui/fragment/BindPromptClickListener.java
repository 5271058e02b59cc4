/*
 * Click handler for the top prompt in NewMsgFragment. The clicked view's tag picks phone binding,
 * email binding or personal settings, and every branch hides adTopView.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.activity.EmailBindActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.util.ActivityNavigator;

class BindPromptClickListener implements View.OnClickListener {
  final NewMsgFragment fragment;

  BindPromptClickListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    if ("bindPhone".equals(v.getTag())) {
      final Intent i = new Intent(fragment.mActivity, MobileBindInputActivity.class);
      i.putExtra("MobileBindFromWhere", 0);
      // Request codes 108 and 402 let the fragment tell which bind screen is returning a result.
      fragment.startActivityForResult(i, 108);
      fragment.adTopView.setVisibility(View.GONE);
    } else if ("bindEmail".equals(v.getTag())) {
      final Intent i = new Intent(fragment.mActivity, EmailBindActivity.class);
      i.putExtra("EmailBindFromWhere", 101);
      fragment.startActivityForResult(i, 402);
      fragment.adTopView.setVisibility(View.GONE);
    } else {
      // Any other tag, null included, lands here: the avatar prompt flag is cleared in UserPrefs
      // before personal settings open.
      fragment.adTopView.setVisibility(View.GONE);
      UserPrefs.setIfNeedShowTopSetAvatar(false);
      ActivityNavigator.openPersonalSettings(fragment.mActivity, "settings_personal_tips");
    }
  }
}
