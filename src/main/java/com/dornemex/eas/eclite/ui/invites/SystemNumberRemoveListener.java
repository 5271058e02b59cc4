/*
 * Each listener is bound to one selected-contact tag and its contact. A click removes the contact
 * from the selection, drops the clicked tag view from the container, re-marks the checked rows,
 * and refreshes the list and the invite count.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.dornemex.eas.eclite.model.InvitedPhone;

/**
 * 已选联系人标签的点击监听器。
 *
 * 点击已选联系人标签后，将该联系人从已选列表中移除并刷新 UI。
 */
class SystemNumberRemoveListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;
    final InvitedPhone contact;

    SystemNumberRemoveListener(InvitesSystemNumberActivity activity, InvitedPhone contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // 从已选列表中移除该联系人
        activity.removeSelectedContact(contact);
        // 从选中容器中移除对应的标签视图
        activity.selectedContainer.removeView(v);
        // 重新标记联系人列表中选中的状态
        activity.markCheckedContacts(activity.contactList, activity.selectedContacts);
        // 刷新联系人列表
        activity.notifyDataSetChanged();
        // 更新"邀请"按钮上的计数
        activity.updateInviteCount();
    }
}
