/*
 * Loads the member ids of a group on a worker thread, then adds to the presenter only those ids
 * that Agora reports as present in the channel. run fills the passed personIds list in place and
 * success filters that same list, so the caller's list is the state the two steps share.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.GroupMemberHelper;
import com.dornemex.eas.eclite.model.GroupInfo;

import java.util.List;

/**
 * 加[已经在会议中的]持群成员的工作线程
 */
class ChannelMemberTask extends AsyncExecutor.Callback<List<String>> {
	final AgoraMeetingPresenter callHelper;
	final GroupInfo group;

	ChannelMemberTask(AgoraMeetingPresenter presenter, GroupInfo group) {
		this.callHelper = presenter;
		this.group = group;
	}

	@Override
	public void fail(List<String> personIds, AbsException e) {
		handleFailure(personIds, e);
	}

	public void handleFailure(List<String> personIds, AbsException e) {
	}

	@Override
	public void run(List<String> personIds) throws AbsException {
		GroupMemberHelper.loadMemberIds(group, personIds);
	}

	/** 过滤没有在视频会议中的成员 */
	public void filterAgoraMembers(List<String> persons) {
		for (String person : persons) {
			List<String> ParticipantLists = callHelper.getAgora()
					.getAgoraPersonId();
			// Only members already in the channel's participant list are added; the others are
			// dropped without notice.
			if (ParticipantLists.contains(person)) {
				callHelper.addPerson(person);
			}
		}
	}

	@Override
	public void success(List<String> personIds) {
		filterAgoraMembers(personIds);
	}
}
