/*
 * Fetches the latest info for the presenter's group, copies its call fields into the presenter's
 * mGroup and saves the group locally. run sends the request into groupInfoResponse, which success
 * reads; fail does nothing, so a failed sync leaves local state unchanged.
 */
package com.melvenix.android.ui.model;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.GroupInfoRequest;
import com.dornemex.eas.eclite.message.GroupResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

/**
 * 用于同步最新群信息
 */
class GroupInfoSyncTask extends AsyncExecutor.Callback<Object> {
	GroupResponse groupInfoResponse = new GroupResponse();

	final AgoraMeetingPresenter callHelper;

	GroupInfoSyncTask(AgoraMeetingPresenter presenter) {
		this.callHelper = presenter;
	}

	@Override
	public void fail(Object pid, AbsException e) {
	}

	@Override
	public void run(Object pid) throws AbsException {
		GroupInfoRequest request = new GroupInfoRequest();
		request.setGroupId(callHelper.getGroupId());
		HttpRemoter.send(request, groupInfoResponse);
	}

	@Override
	public void success(Object pid) {
		if (groupInfoResponse.isSuccessful() && groupInfoResponse.getGroup() != null) {
			callHelper.mGroup.mCallStatus = groupInfoResponse.getGroup().mCallStatus;// 更新mCallStatus
			callHelper.mGroup.mCallStartTime = groupInfoResponse.getGroup().mCallStartTime;
			callHelper.mGroup.mCallOrganizer = groupInfoResponse.getGroup().mCallOrganizer;
			callHelper.mGroup.channelId = groupInfoResponse.getGroup().channelId;
			callHelper.mGroup.micDisable = groupInfoResponse.getGroup().micDisable;
			GroupDao dao = new GroupDao(callHelper.context);
			// Set before updateGroup so that the write goes through the mode chosen by the local
			// group's isExtGroup flag.
			dao.switchToDefaultMode(callHelper.mGroup.isExtGroup());
			if (groupInfoResponse.getGroup() != null) {
				dao.updateGroup(groupInfoResponse.getGroup());
			}
			// With micDisable just copied from the server, a value of 1 (mute on) mutes the local
			// mic and shows the joiner a toast.
			if (1 == callHelper.mGroup.micDisable) {
				callHelper.setMicMuted(true);
				ToastUtils.showToastById(EContactApplication.getContext(),
						R.string.voicemeeting_micdisable_joiner_tip, 1);
			}
		}
	}
}
