/*
 * Handles the server reply to adding people to a group. On success it shows a toast, appends the
 * people to the presenter's members, loads them and logs two analytics events. If the error code
 * passes isCreateExtGroup, it asks LoginHelper.fetchGroups for a group instead, and
 * GroupCreateListener opens that group's chat. Any other error shows the add_fail toast.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.exception.ExceptionCodeMessage;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class AddPersonCallback extends ResultCallback<BaseResponse2> {
    final GroupMemberPresenter controller;
    /**
     * The people to add; on success they are both appended to the members and loaded.
     */
    final List personList;
    /**
     * Ids passed on to fetchGroups, used only on the isCreateExtGroup path.
     */
    final String[] personId;

    AddPersonCallback(GroupMemberPresenter controller, List personList, String[] personId)
    {
        super();
        this.controller = controller;
        this.personList = personList;
        this.personId = personId;
    }

    @Override
    public void callback(BaseResponse2 result) {
        // Once the view is destroyed, the reply is dropped with no toast or update.
        if (controller.view.isViewDestroyed()) {
            return;
        } else {
            if (result.isSuccess()) {
                controller.view.showToast(controller.view.getContext().getString(R.string.addperson_success), 0);
                controller.appendMembers(personList);
                controller.loadPersons(personList);
                AnalyticsHelper.logEvent(controller.view.getContext(), "session_settings_addinguser");
                AnalyticsHelper.trackContactSource(controller.view.getContext(), "会话加人");
            } else {
                if(ExceptionCodeMessage.isCreateExtGroup(result.getErrorCode())) {
                    LoginHelper.fetchGroups(controller.group, personId, new GroupCreateListener(this));
                } else {
                    controller.view.showToast(controller.view.getContext().getString(R.string.add_fail), 0);
                }
            }
        }
    }
}
