/*
 * Downloads one voice message's audio in the background. Back on the UI thread it clears the
 * message's pending mark, then either reports the failure or hands the message to
 * VoicePlayer.tryPlayCached.
 */
package com.dornemex.eas.eclite;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.AppUtils;

final class VoiceDownloadTask extends AsyncTask<String, Void, Boolean> {
	final VoicePlayer.PlayerCallback callback;
	final ChatMessage2 message;

	VoiceDownloadTask(VoicePlayer.PlayerCallback callback, ChatMessage2 message) {
		this.callback = callback;
		this.message = message;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			MessageFileHelper.downloadFile(callback.getPublicId(), message.groupId, message.msgId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onDownloadEnd();
		// The id is removed before the result is checked, so a message whose download failed can
		// be downloaded again on the next play.
		VoicePlayer.loadingMsgIds.remove(message.msgId);
		if (!result) {
			AppUtils.showShortToast("无法下载当前音频");
			callback.onError();
		} else {
			// Plays only if nothing is current or the current message is this one, so a finished
			// download does not interrupt a message the user started in the meantime.
			if (VoicePlayer.currentMessage == null || VoicePlayer.currentMessage.msgId.equals(message.msgId))
				VoicePlayer.tryPlayCached(message, callback);
		}
	}
}
