/*
 * Relays each emotion sent from the session panel by starting a new SendEmojiThread with the
 * activity, item id, emotion id and name.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.SessionFunctionPanel;

class ChatInputListener implements SessionFunctionPanel.EmotionSendCallback {
	final ChatActivity activity;
	
	ChatInputListener(final ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onEmotionSend(final String itemId, final String emotionId, final String emotionName) {
		new SendEmojiThread(activity, itemId, emotionId, emotionName).start();
	}
}
