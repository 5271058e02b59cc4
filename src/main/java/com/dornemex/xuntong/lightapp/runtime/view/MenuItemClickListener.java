/*
 * Handles a choice from NewsWebViewActivity's long-press bottom list dialog. It matches the chosen
 * label against localized menu strings and dispatches to status sharing, the share-to-other
 * dialog, an external browser, or message forwarding. The label list and the message are captured
 * when the listener is built.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.melvenix.client.R;

import java.util.ArrayList;

// WebView长按显示的菜单点击监听器
// 处理用户点击长按菜单项的事件
class MenuItemClickListener implements BottomListDialog.OnIndexSelectedListener {
    final NewsWebViewActivity activity;
    final ArrayList menuItems;
    final ChatMessage2 message;

    MenuItemClickListener(NewsWebViewActivity activity, ArrayList list, ChatMessage2 message) {
        this.activity = activity;
        this.menuItems = list;
        this.message = message;
    }

    @Override // com.melvenix.android.dailog.BottomListDialog.OnIndexSelectedListener
    public void onIndexSelected(int index) {
        // Acts only when there is no title bar or its top-right button is VISIBLE (value 0); while
        // that button is hidden, every selection is ignored.
        if (activity.mTitleBar == null || activity.mTitleBar.getTopRightBtn().getVisibility() == 0) {
            // The dialog index goes straight into menuItems, so the list must hold the same String
            // labels in the same order as the rows shown; a label matching none of the four
            // strings does nothing.
            String item = (String) menuItems.get(index);
            if (activity.getResources().getString(R.string.LONGCLICK_MENU_SHARETOSTATUS).equals(item)) {
                activity.openRecMessage(message);
            } else if (activity.getResources().getString(R.string.LONGCLICK_MENU_SHARETOOTHER).equals(item)) {
                activity.showShareOtherDialog(message, activity.group);
            } else if (activity.getResources().getString(R.string.LONGCLICK_MENU_OUTBROSWER).equals(item)) {
                // ACTION_VIEW on activity.url lets the system pick a handler; if starting it
                // throws, for example because nothing can open the link, a toast asks the user to
                // install a browser.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(activity.url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.install_browser));
                }
            } else if (activity.getResources().getString(R.string.LONGCLICK_MENU_RELAY).equals(item)) {
                ActivityNavigator.forwardChatMessage(activity, message, activity.group);
            }
        }
    }
}
