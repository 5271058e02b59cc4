/*
 * Handles the reply to the member-removal request that GroupMemberPresenter.deleteMembers sends,
 * and writes its outcome back into that presenter's fields and view. On success it marks members
 * as deleted and takes one of two branches. Leaving the group ends the group's Agora session and
 * drops its cached participants. Removing others strips each id from the group and from its cache.
 * A failed reply only shows the failure tip.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

import java.util.List;

class DeleteMembersCallback extends ResultCallback<BaseResponse2> {
    final GroupMemberPresenter presenter;
    final boolean quitGroup;
    final List memberIds;

    DeleteMembersCallback(GroupMemberPresenter presenter, boolean quitGroup, List memberIds) {
        this.presenter = presenter;
        this.quitGroup = quitGroup;
        this.memberIds = memberIds;
    }

    @Override
    public void callback(BaseResponse2 result) {
        if (result.isSuccess()) {
            presenter.isMemberDeleted = true;
            presenter.view.showTip(presenter.view.getContext().getString(R.string.delete_success), Toast.LENGTH_SHORT);
            AnalyticsHelper.logEvent(presenter.view.getContext(), "session_settings_cutdownuser");
            if (quitGroup) {// 退出
                Agora.logout(presenter.group.groupId);
                presenter.clearGroupCache(presenter.group.groupId);
                presenter.isQuitGroup = true;
                Intent i = new Intent();
                i.putExtra("isQuitGroup", presenter.isQuitGroup);
                presenter.view.returnResult(i);
                AnalyticsHelper.logEvent(presenter.view.getContext(), "session_settings_quit");

            } else {
                // memberIds holds the String ids that deleteMembers collected, so the unchecked
                // cast holds; each removal also rewrites the participant cache.
                for (String id : (List<String>) memberIds) {
                    presenter.removeParticipant(id);
                }

                // Unlike the quit branch, which passes its intent to view.returnResult, this
                // branch only sets the activity result with RESULT_OK.
                Intent i = new Intent();
                i.putExtra("isDeleteMember", true);
                ((Activity)presenter.view.getContext()).setResult(Activity.RESULT_OK, i);

                presenter.view.hideProgress();
            }

        } else {
            presenter.view.showTip(presenter.view.getContext().getResources().getString(R.string.delete_fail), Toast.LENGTH_SHORT);
        }
    }
}
