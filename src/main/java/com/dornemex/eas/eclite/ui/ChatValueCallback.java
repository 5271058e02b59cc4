/*
 * Receives an emotion chosen in the session function panel and sends it on a new SendEmojiThread
 * bound to the chat activity.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.ui.view.SessionFunctionPanel;

class ChatValueCallback implements SessionFunctionPanel.EmotionSendCallback {
    final ChatActivity activity;

    ChatValueCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onEmotionSend(String category, String emotion, String emotionData) {
        new SendEmojiThread(this.activity, category, emotion, emotionData).start();
    }
}
