package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.BaseHolderView;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage;
import com.dornemex.eas.eclite.model.ChatMessage2;

public class TodoMessageView extends BaseHolderView<ChatMessage2, TodoItemHolder> {
    private static TodoMessageView instance = null;

    public static interface ItemLongPressCallback {
        /**
         * 气泡长按回调
         */
        boolean onItemLongPressed(final ChatMessage2 msg);
    }

    ItemLongPressCallback callback = null;

    public void setCallback(ItemLongPressCallback callback) {
        this.callback = callback;
    }

    /**
     * The header text is set only for the first message or when its day differs from the previous
     * message's; otherwise it keeps whatever it already held. The card is hidden either way, so a
     * bind method must follow to show it.
     */
    public void setSendTime(final ChatMessage2 curChatMsg, final ChatMessage2 preChatMsg) {
        if (preChatMsg == null) {
            holder.dateText.setText(DateTimeUtils.formatSmartDay(curChatMsg.sendTime));
        } else if (!DateTimeUtils.isSameDate(preChatMsg.sendTime, curChatMsg.sendTime)) {
            holder.dateText.setText(DateTimeUtils.formatSmartDay(curChatMsg.sendTime));
        }
        holder.detailView.setVisibility(View.GONE);
    }

    public void bindSearchResult(final ChatMessage2 data, final String key) {
        // Returns with nothing changed, not even the card's visibility, when there is no entry to
        // show.
        if (null == data.param || data.param.isEmpty()) {
            return;
        }
        holder.detailView.setVisibility(View.VISIBLE);
        // Only the first entry is displayed; any later entries are ignored.
        ChatMessage firstItem = data.param.get(0);

        ImageLoaderUtils.displayRounded(holder.avatarView.getContext(), firstItem.picUrl,
                holder.avatarView, R.drawable.small_image_icon_r, false, 90);
        holder.titleText.setText(StringUtils3.highlightFirst(firstItem.title, key, holder.titleText
                .getContext().getResources().getColor(R.color.high_text_color)));

        // An empty day string becomes the unknown label in angle brackets. A day equal to the
        // localized today label is replaced by the time of day.
        String date = DateTimeUtils.formatSmartDay(firstItem.dateTime);
        if (TextUtils.isEmpty(date)) {
            date = "<"
                    + holder.detailView.getContext().getResources().getString(com.melvenix.client.R.string.unknown)
                            .toString() + ">";
        } else if (date.equals(getResourceString(holder.detailView.getContext(), com.melvenix.client.R.string.today))) {
            date = DateTimeUtils.formatTime(firstItem.dateTime);
        }
        holder.timeText.setText(date);

        String name = firstItem.name;
        // Only a match that starts past index 39 is trimmed, to the text from the match onward
        // with ellipses on both sides. Example: a key at index 45 of a 70-character name gives
        // "..." plus the last 25 characters plus "...". No match gives -1 and leaves the name
        // whole.
        int pos = name.indexOf(key);
        if (pos > 39) {
            // 多余的用省略号
            name = String.format("...%s...", name.substring(pos));
        }
        holder.contentText.setText(StringUtils3.highlightFirst(name, key,
                holder.contentText.getContext().getResources().getColor(R.color.high_text_color)));

        // Hidden first and then shown only when readStatus is 0, so a recycled view never keeps
        // the previous row's icon.
        holder.unreadIcon.setVisibility(View.GONE);
        if (data.mTodoStatusItem.readStatus == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }

        // done and undo set both text and color; cancel and delete set only text. Any other value
        // is shown as it is, and a null or empty status clears the text.
        if (!TextUtils.isEmpty(data.mTodoStatusItem.todoStatus)) {
            if ("done".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.has_handle);
                holder.statusText.setTextColor(Color.parseColor("#888888"));
            } else if ("undo".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.waite_handle);
                holder.statusText.setTextColor(Color.parseColor("#F35959"));
            } else if ("cancel".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.cancel_msg);
            } else if ("delete".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.delete_msg);
            } else {
                holder.statusText.setText(data.mTodoStatusItem.todoStatus);
            }
        } else {
            holder.statusText.setText("");
        }

        // The handlers receive this view, the first entry and the whole message.
        holder.detailView.setOnClickListener(new AppCardClickHandler(this, firstItem, data));

        holder.detailView.setOnLongClickListener(new AppCardLongClickListener(this, data));
    }

    /**
     * The day here comes from the message's sendTime, while the today case shows the time of the
     * first entry's dateTime. The content is highlighted by pattern, not by a search key.
     */
    public void bindTodoItem(final ChatMessage2 data) {
        if (null == data.param || data.param.isEmpty()) {
            return;
        }
        holder.detailView.setVisibility(View.VISIBLE);
        ChatMessage firstItem = data.param.get(0);

        ImageLoaderUtils.displayRounded(holder.avatarView.getContext(), firstItem.picUrl,
                holder.avatarView, R.drawable.small_image_icon_r, false, 90);
        holder.titleText.setText(firstItem.title);

        String date = DateTimeUtils.formatSmartDay(data.sendTime);
        if (TextUtils.isEmpty(date)) {
            date = "<"
                    + holder.detailView.getContext().getResources().getString(com.melvenix.client.R.string.unknown)
                            .toString() + ">";
        } else if (date.equals(getResourceString(holder.detailView.getContext(), com.melvenix.client.R.string.today))) {
            date = DateTimeUtils.formatTime(firstItem.dateTime);
        }
        holder.timeText.setText(date);

        // Highlights text matching a bracketed segment followed by a newline, in the high-text
        // color.
        SpannableString content = StringUtils3.highlightText(firstItem.name,
                "\\[(.*?)\\]\\n", holder.contentText.getContext().getResources()
                        .getColor(R.color.high_text_color), true);
        holder.contentText.setText(content);

        holder.unreadIcon.setVisibility(View.GONE);
        if (data.mTodoStatusItem.readStatus == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(data.mTodoStatusItem.todoStatus)) {
            if ("done".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.has_handle);
                holder.statusText.setTextColor(Color.parseColor("#888888"));
            } else if ("undo".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.waite_handle);
                holder.statusText.setTextColor(Color.parseColor("#F35959"));
            } else if ("cancel".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.cancel_msg);
            } else if ("delete".equals(data.mTodoStatusItem.todoStatus)) {
                holder.statusText.setText(R.string.delete_msg);
            } else {
                holder.statusText.setText(data.mTodoStatusItem.todoStatus);
            }
        } else {
            holder.statusText.setText("");
        }

        holder.detailView.setOnClickListener(new AppCardClickListener(this, firstItem, data));

        holder.detailView.setOnLongClickListener(new AppLongClickListener(this, data));
    }

    /**
     * Used for the today comparison, so that comparison follows the resources of the current
     * locale.
     */
    public String getResourceString(final Context context, final int id) {
        return context.getResources().getString(id).toString();
    }

    @Override
    public TodoItemHolder createHolder(final View rootView) {
        return createTodoHolder(rootView);
    }

    public TodoItemHolder createTodoHolder(final View rootView) {
        return new TodoItemHolder(rootView);
    }

}
