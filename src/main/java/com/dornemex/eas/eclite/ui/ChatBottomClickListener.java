package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

/**
 * The chat's bottom bar: send the typed text, switch between keyboard, voice and menu, open the
 * emotion and more panels, and forward the selected messages.
 */
class ChatBottomClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatBottomClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_bottom_btn_send:
                sendText();
                break;
            case R.id.chat_bottom_btn_mode:
                // The menu button opens the main menu, and closes it back to the keyboard.
                activity.setInputMode(activity.inputMode == 2 ? 0 : 2);
                break;
            case R.id.chat_bottom_btn_keyboard:
                // Its tag is true while voice input is shown.
                activity.setInputMode(Boolean.TRUE.equals(v.getTag()) ? 0 : 1);
                break;
            case R.id.chat_bottom_btn_face:
                if (activity.bottomMenu.isShowing() && activity.bottomMenu.isEmotionVisible()) {
                    activity.bottomMenu.hide();
                } else {
                    // The panel shows once the keyboard is gone (SessionFunctionPanel.show).
                    UiHelper.hideKeyboard(activity);
                    activity.bottomMenu.show(1);
                }
                break;
            case R.id.chat_bottom_btn_more:
                if (activity.bottomMenu.isShowing() && !activity.bottomMenu.isEmotionVisible()) {
                    activity.bottomMenu.hide();
                } else if (activity.bottomMenu.isEmotionVisible()) {
                    activity.bottomMenu.showFunctions();
                } else {
                    UiHelper.hideKeyboard(activity);
                    activity.bottomMenu.show(0);
                }
                break;
            default:
                new ForwardSelectedClickListener(activity).onClick(v);
                break;
        }
    }

    private void sendText() {
        String text = activity.inputEditText.getText().toString();
        if (StringUtil.isBlank(text)) {
            return;
        }
        MessageItem item = new MessageItem();
        item.groupId = activity.groupId;
        item.toUserId = activity.userId;
        item.msgType = 2;
        item.content = text;
        item.traceless = activity.tracelessMode;
        if (activity.isReplying()) {
            item.replyMsgId = activity.replyMsgId;
            item.replyPersonName = activity.replyPersonName;
            item.replySummary = activity.replySummary;
            activity.clearReplyState();
        }
        activity.inputEditText.setText("");
        activity.messageSender.send(item);
    }
}
