/*
 * Routes clicks from the session panel's emotion pager by action code. Action 0 inserts the item's
 * text at the input field's cursor, or runs the delete listener for the delete item. Actions 1 and
 * 2 send the emotion through emotionSendCallback, except that a type -1 item under action 1 opens
 * the emotion editing screen.
 */
package com.melvenix.android.ui.view;

import android.text.SpannableString;
import android.view.View;

import com.melvenix.android.emotion.item.EmotionItem;
import com.melvenix.android.ui.activity.EmotionEditActivity;
import com.melvenix.android.ui.view.emotion.EmojiChosenListener;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EmojiHelper;

class EmotionClickListener implements EmojiChosenListener {

	final SessionFunctionPanel panel;

	EmotionClickListener(SessionFunctionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onEmojiChosen(View view, int action, int position,
			EmotionItem item) {
		switch (action) {
		case 0:
			int type = item.getType();
			// -2 为删除键
			if (type != -2) {
				String info = item.getInfo();
				StringBuffer strBuf = new StringBuffer(panel.inputEditText
						.getText().toString());
				int index = panel.inputEditText.getSelectionEnd();
				// After the insert, the whole text is re-rendered as emoji spans, so bracketed
				// tokens elsewhere in the field are converted again too.
				strBuf.insert(index, info);
				// 短信内容限制为140字
				if (panel.limitLength) {
					int length = strBuf.length();
					// If the result passes 140 characters, everything from the insertion point to
					// the end is removed.
					if (length > 140) {
						strBuf.delete(index, length);
					}
				}
				SpannableString spValue = EmojiHelper.convertToEmojiSpannable(
						panel.activity, strBuf.toString(), "\\[\\S*?\\]");
				panel.inputEditText.setText(spValue);
				// The cursor moves to the end of the text, not to just after the insert.
				panel.inputEditText
						.setSelection(panel.inputEditText.getText().length());
			} else {
				if (panel.deleteListener != null) {
					panel.deleteListener.onClick(view);
				}
			}
			break;
		case 1:
			if (item.getType() == -1) {
				ActivityNavigator.startActivitySimple(panel.activity,
						EmotionEditActivity.class);
			} else {
				// The item info is passed as both name and remark.
				panel.emotionSendCallback.onEmotionSend(item.getInfo(),
						item.getFileId(), item.getInfo());
			}
			break;
		case 2:
			panel.emotionSendCallback.onEmotionSend(item.getInfo(),
					item.getFileId(), item.getInfo());
			break;
		}
	}

}
