/*
 * Sends the host's mic mute choice for an ongoing call to the server and, once it is accepted,
 * applies it through the presenter's Agora helper. run posts the group and channel ids with status
 * 1 and the mute flag into mCallResponse, which success then checks. A failed or rejected request
 * is ignored, so nothing is muted or broadcast locally.
 */
package com.melvenix.android.ui.model;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.message.MCallInfoResponse;
import com.dornemex.eas.eclite.message.MCallUpdateRequest;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;

class CallMicTask extends AsyncExecutor.Callback<Object> {
	MCallInfoResponse mCallResponse = new MCallInfoResponse();
	final AgoraMeetingPresenter callHelper;
	final boolean speakOn;

	CallMicTask(AgoraMeetingPresenter presenter, boolean speakOn) {
		callHelper = presenter;
		this.speakOn = speakOn;
	}

	@Override
	public void fail(Object pid, AbsException e) {
	}

	@Override
	public void run(Object pid) throws AbsException {
		MCallUpdateRequest request = new MCallUpdateRequest();
		request.setGroupId(callHelper.getGroupId());
		request.setChannelId(callHelper.getChannelId());
		request.setStatus(1);// 是否正在通话 0:结束 1:开始
		// Only 1 or 0 is ever sent from here, so this task never sends 2.
		request.setMicDisable(speakOn ? 1 : 0); // micDisable：静麦没有改变为0：未静麦
												// 1：开启静麦 2：取消静麦
		HttpRemoter.send(request, mCallResponse);
	}

	@Override
	public void success(Object pid) {
		// When speakOn is true the local mic is disabled first, using the id the current user has
		// under the call organizer, and then the flag is broadcast; when it is false only the
		// broadcast happens.
		if (mCallResponse.isSuccessful()) {
			// 降麦
			if (speakOn) {
				// 自己静麦
				callHelper.getAgora().disableMic(
						CurrentUser.get().getIdByCallOrganizer(
								callHelper.getOrganizerId()));
			}
			callHelper.getAgora().sendHostSpeak(speakOn);
		}
	}
}
