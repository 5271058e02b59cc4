/*
 * Carries out the entry picked from the bottom menu that TimelineItemBinder.showMenu opens for a
 * message. The chosen string resource id selects the action, and the shared state comes from the
 * owning binder: its context, its favorite and delete callbacks and its message DAO. Ids with no
 * case, such as the cancel entry, do nothing.
 */
package com.melvenix.android.ui.baseview.impl;

import android.app.Activity;

import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.model.Status;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.TimelineActions;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class MenuItemSelectListener implements BottomListDialog.OnValueSelectedListener {
    final TimelineItemBinder owner;
    final Status message;
    final String currentUserId;

    MenuItemSelectListener(TimelineItemBinder owner, Status message, String currentUserId) {
        this.owner = owner;
        this.message = message;
        this.currentUserId = currentUserId;
    }

    @Override
    public void onValueSelected(int valueResId) {
        switch (valueResId) {
            case R.string.timeline_menu_share_to_session:
                // The owner's context must be an Activity, or this cast throws.
                ActivityNavigator.shareStatus((Activity) owner.mContext, message);
                break;
            case R.string.timeline_menu_copy_content:
                UiHelper.copyText(owner.mContext, message.getText());
                break;
            case R.string.timeline_menu_copy_relay_content:
                // showMenu offers this entry only when retweeted_status is not null.
                UiHelper.copyText(owner.mContext, message.retweeted_status.getText());
                break;
            case R.string.timeline_menu_goto_task://转成任务
                ActivityNavigator.createTaskFromStatus(owner.mContext, message);
                break;
            // Both the add and the cancel entries call the same toggleFavorite with the owner's
            // callback and DAO.
            case R.string.timeline_menu_favorite:
            case R.string.timeline_menu_favorite_cancel:
                TimelineActions.toggleFavorite(owner.mContext, message, owner.favoriteCallback, owner.messageDao);
                break;
            case R.string.timeline_menu_delete:
                // Ownership is checked again here; showMenu already offers delete only to the
                // author.
                if (message.getUser().id.equals(currentUserId))
                    TimelineActions.deleteTimelineAndNotify(owner.mContext, message, owner.deleteCallback, owner.messageDao);
                break;
        }
    }

}
