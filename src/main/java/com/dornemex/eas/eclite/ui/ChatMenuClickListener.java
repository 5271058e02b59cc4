/*
 * Handles a tap on a chat menu button whose tag is an AppMenuNode, and branches on the node's
 * type. A "menu" node toggles its sub-menu popup, looked up by id in the activity's subMenuMap. An
 * "app" node is opened through the activity, and a "view" node opens a light app with a back
 * label. A "click" node sends a type-9 message with the menu key and client time, and shows a
 * loading popup while it does. The activity's menuPopup field is the shared state: any tap on a
 * non-menu node first dismisses it, so at most one sub-menu is open.
 */
package com.dornemex.eas.eclite.ui;

import android.content.res.Resources;
import android.view.View;

import com.melvenix.android.util.NavigationBarUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.widget.LoadingPopup;
import com.dornemex.eas.eclite.ui.widget.MenuPopup;

import java.util.Date;

class ChatMenuClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatMenuClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must carry its AppMenuNode as its tag, because getType is called on it
        // without a null check.
        AppMenuNode menu = (AppMenuNode) v.getTag();
        if (!"menu".equals(menu.getType()) && this.activity.menuPopup != null) {
            this.activity.menuPopup.dismiss();
        }
        if ("menu".equals(menu.getType())) {
            // A menu node with no popup registered under its id does nothing, as the return after
            // this block shows.
            MenuPopup popupWindow = (MenuPopup) this.activity.subMenuMap.get(menu.getId());
            if (popupWindow != null) {
                // Tapping the button whose popup is already showing closes it and stops, so the
                // button works as an open/close toggle.
                if (this.activity.menuPopup != null && this.activity.menuPopup == popupWindow && this.activity.menuPopup.isShowing()) {
                    this.activity.menuPopup.dismiss();
                    return;
                }
                // Before another sub-menu opens, any different popup that is open is closed.
                if (this.activity.menuPopup != null) {
                    this.activity.menuPopup.dismiss();
                }
                this.activity.menuPopup = popupWindow;
                int[] pos = new int[2];
                ((View) v.getParent()).getLocationOnScreen(pos);
                int menuHeight = v.getHeight() + 5;
                int menuWidth = v.getWidth() + 5;
                if (NavigationBarUtils.hasSmartBar()) {
                    int top = menuHeight + 96;
                }
                // The popup drops down 5 px below the tapped button, aligned to its left edge.
                this.activity.menuPopup.showAsDropDown(v, 0, 5);
                this.activity.menuPopup.update();
                return;
            }
            return;
        }
        if ("app".equals(menu.getType())) {
            ChatActivity.accessOpenMenuItem(this.activity, menu);
            return;
        }
        Resources res;
        if ("view".equals(menu.getType())) {
            res = this.activity.getResources();
            this.activity.openLightApp(menu, res.getString(R.string.btn_back), null, this.activity.group);
            return;
        }
        if (!"click".equals(menu.getType())) {
            return;
        }
        // The loading popup also guards against repeats: while it is showing, further taps send
        // nothing.
        if (this.activity.loadingPopup == null || !this.activity.loadingPopup.isShowing()) {
            this.activity.loadingPopup = new LoadingPopup(this.activity);
            this.activity.loadingPopup.showAsDropDown(this.activity.findViewById(R.id.xt_chat_ll_bottom), 0, 10);
            this.activity.loadingPopup.update();
            MessageItem msgItem = new MessageItem();
            msgItem.groupId = this.activity.groupId;
            msgItem.toUserId = this.activity.userId;
            msgItem.msgType = 9;
            msgItem.content = menu.getName();
            // For a key k sent at time t, the param reads
            // {'eventKey':'menu','eventData':{'menuItem':'k','clientTime':'t'}}, with t formatted
            // by the activity's dateFormatter.
            msgItem.param = String.format("{'eventKey':'menu','eventData':{'menuItem':'%s','clientTime':'%s'}}", new Object[]{menu.getKey(), this.activity.dateFormatter.format(new Date())});
            this.activity.messageSender.send(msgItem);
        }
    }
}
