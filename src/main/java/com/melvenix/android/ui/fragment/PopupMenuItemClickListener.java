/*
 * Handles a choice from the title bar popup menu. It dismisses the popup, then uses the item's
 * title string resource as the key to open scan, invite, new group chat, new status or
 * my-computer, logging an analytics event for each.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.dailog.ActionPopupWindow;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.MyComputerHelper;

class PopupMenuItemClickListener implements ActionPopupWindow.ItemSelectListener<TimelineMenuItem> {
  final NewMsgFragment fragment;

  PopupMenuItemClickListener(NewMsgFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onitemclick(final TimelineMenuItem infos) {
    // A click arriving after the fragment is no longer added is dropped before the title bar or
    // activity is touched.
    if (!fragment.isAdded()) {
      // discard.
      return;
    }
    final int title = infos.titleRes;
    // Dismissed before the switch, so the popup closes even for titles with no action.
    fragment.mTitleBar.getPopUpWindow().dismiss();
    switch (title) {
      // Scan opens the QR camera preview; its event label marks the plus menu as the entry point.
      case R.string.titlebar_popupwinodw_item_saoyisao:
        final Intent saoyisaoInten = new Intent(fragment.mActivity, QrCodeCameraPreviewActivity.class);
        fragment.getActivity().startActivity(saoyisaoInten);
        AnalyticsHelper.logEventWithLabel(fragment.mActivity, "shortcut_scan_open", "+号打开");
        AnalyticsHelper.setUserIdentifier("scan_shortcut");
        break;
      // Invite goes through the admin invitation check, given a label naming its entry point;
      // unlike the other branches it sets no user identifier.
      case R.string.titlebar_popupwinodw_item_invente:
        ActivityNavigator.checkAdminInvitation(fragment.mActivity, "来自+号");
        AnalyticsHelper.logEventWithLabel(fragment.mActivity, "menu_invite", "add");
        break;
      case R.string.titlebar_popupwinodw_item_moretalk:
        ActivityNavigator.openCreateGroupContacts(fragment.mActivity);
        AnalyticsHelper.logEvent(fragment.mActivity, "shortcut_new_session");
        AnalyticsHelper.setUserIdentifier("msg_send_shortcut");
        break;
      case R.string.titlebar_popupwinodw_item_weibo:
        ActivityNavigator.openNewStatusWithTitle(fragment.mActivity);
        AnalyticsHelper.logEvent(fragment.mActivity, "shortcut_new_weibo");
        AnalyticsHelper.setUserIdentifier("weibo_send_shortcut");
        break;
      case R.string.titlebar_popupwinodw_item_mycomputer:
        MyComputerHelper.openMyComputer(fragment.mActivity);
        AnalyticsHelper.logEvent(fragment.mActivity, "myfile_extrans");
        AnalyticsHelper.setUserIdentifier("sendto_computer_shortcut");
        break;
      // Titles not listed only close the popup.
      default:
        break;
    }
  }
}
