/*
 * Loads a group by id for GroupMemberPresenter through AsyncExecutor and updates the presenter's
 * view when the load ends. run reads the group from Cache into presenter.group and, when found,
 * has the presenter build its sorted member list. success then sets the right button's visibility
 * and redraws, while fail only hides the empty view. The generic Object hooks cast to String
 * because loadMembers passes the group id as the parameter.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.Cache;

class GroupLoadCallback extends AsyncExecutor.Callback {
    final GroupMemberPresenter presenter;

    GroupLoadCallback(GroupMemberPresenter presenter) {
        this.presenter = presenter;
    }

    public void onLoadFail(String params, AbsException e) {
        presenter.view.hideEmptyView();
    }

    public void onLoadSuccess(String result) {
        presenter.view.hideEmptyView();
        // In participant mode the right button is shown unless the group lets only managers add
        // members and the current user is not a manager. Outside participant mode it is hidden but
        // keeps its space. With no group loaded, its state is left unchanged.
        if(presenter.showParticipants){
            if (presenter.group != null) {
                if (presenter.group.isGroupManagerIsMe()) {
                    presenter.view.setRightBtnStatus(View.VISIBLE);
                } else if (presenter.group.isOnlyManagerCanAddMember()) {
                    presenter.view.setRightBtnStatus(View.GONE);
                } else {
                    presenter.view.setRightBtnStatus(View.VISIBLE);
                }
            }
        } else {
            presenter.view.setRightBtnStatus(View.INVISIBLE);
        }
        presenter.view.refreshList();
        presenter.updateView();
    }

    public void loadGroupFromCache(String params) throws AbsException {
        presenter.group = Cache.loadGroup(params);
        // A group missing from the cache leaves presenter.group null, so its stale participant
        // rows are deleted and the progress indicator is hidden instead of a list being built.
        if (presenter.group == null) {
            presenter.clearGroupCache(params);
            presenter.view.hideProgress();
        } else {
            presenter.buildMemberList();
        }
    }

    @Override
    public void fail(Object result, AbsException ex) {
        onLoadFail((String)result, ex);
    }

    @Override
    public void run(Object params) throws AbsException {
        loadGroupFromCache((String)params);
    }

    @Override
    public void success(Object result) {
        onLoadSuccess((String)result);
    }
}
