/*
 * Handles taps in one emoji page grid. The adapter's last cell is the delete button and goes to
 * the panel's delete listener. Any other cell maps to an emoji text, which is handed to the
 * emotion listener when one is set or else inserted at the edit text's cursor.
 */
package com.melvenix.android.ui.view;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melvenix.android.util.EmojiHelper;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressionPanel panel;
    final int pageIndex;
    final EditText editText;

    ExpressionItemClickListener(ExpressionPanel panel, int pageIndex, EditText editText) {
        this.panel = panel;
        this.pageIndex = pageIndex;
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (position < parent.getAdapter().getCount() - 1) {
            // 20 items per page
            String content = EmojiHelper.emojiTexts[pageIndex * 20 + position];
            if (panel.emotionListener != null) {
                panel.emotionListener.onSelected(content);
                return;
            }
            StringBuffer stringBuffer = new StringBuffer(editText.getText().toString());
            int index = editText.getSelectionEnd();
            stringBuffer.insert(index, content);
            // The whole text is rebuilt as spans, so every bracketed code, including the one just
            // inserted, is rendered as an image.
            SpannableString spannableString = EmojiHelper.convertToEmojiSpannable(panel.activity, stringBuffer.toString(), "\\[\\S*?\\]");
            editText.setText(spannableString);
            // Puts the cursor just after the inserted text.
            editText.setSelection(content.length() + index);
        } else {
            if (panel.deleteListener != null) {
                panel.deleteListener.onClick(view);
            }
        }
    }
}
