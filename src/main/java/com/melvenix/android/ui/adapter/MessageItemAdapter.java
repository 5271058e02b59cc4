/*
 * Binds message rows from a cursor into list items that show up to four avatar images, an unread
 * badge, an emoji-rendered title and text, a send status, a time, a mark and a detail arrow. The
 * MessageListListener given to the constructor turns each cursor row into a MessageInfo through
 * parseItem, and fillView maps that object onto the item's views. Without a listener, rows show an
 * empty MessageInfo. fillView can also be called directly, with a recycled or null view and its
 * own click listeners. The photoViews array is shared by all rows and is refilled at the start of
 * every fillView call.
 */
package com.melvenix.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.MessageInfo;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.MessageListController;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息列表适配器
 */
public class MessageItemAdapter extends CursorAdapter {

    /**
     * Converts cursor rows into MessageInfo objects and decides how many rows count as items; when
     * it is null, getCount reports zero.
     */
    private MessageListController.MessageListListener messageLoader;

    private View.OnClickListener itemClickListener;
    /**
     * Avatar slots in the layout, in display order; photo i of a message goes to slot i.
     */
    private int[] photoIds = {R.id.message_item_iv_photo1, R.id.message_item_iv_photo2,
            R.id.message_item_iv_photo3, R.id.message_item_iv_photo4};
    /**
     * Scratch holder for the avatar views, reassigned on every fillView call, so it only describes
     * the row currently being filled.
     */
    private ImageView[] photoViews = new ImageView[photoIds.length];

    public MessageItemAdapter(Context context, MessageListController.MessageListListener l) {
        // Starts with no cursor and no auto-requery; data arrives later when a cursor is swapped
        // or changed in.
        super(context, null, false);

        this.messageLoader = l;
    }

    @SuppressLint("SimpleDateFormat")
    public View fillView(View view, MessageInfo msg) {
        // Uses the listener set through setItemClickListener for avatar clicks and adds no
        // long-click listener.
        return fillView(view, msg, this.itemClickListener, null);
    }

    /**
     * 填充View
     */
    public View fillView(View view, MessageInfo msg, View.OnClickListener clickListener, View.OnLongClickListener longListener) {

        // A null view gets a freshly inflated item layout; a non-null view must be a LinearLayout
        // of that same layout, because its children are looked up by id.
        LinearLayout messageView = view == null ? (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.fag_message_item, null) : (LinearLayout) view;
        messageView.setTag(msg);
        // A null long-click listener leaves whatever listener the recycled view already had.
        if (longListener != null)
            messageView.setOnLongClickListener(longListener);
        messageView.setBackgroundResource(msg.mBackgroundId);

        //头像
        View photoLy = messageView.findViewById(R.id.message_item_ly_photo);
        photoLy.setTag(msg);
        photoLy.setOnClickListener(clickListener);
        // All slots are hidden first, so a recycled row that had more avatars keeps none of the
        // old ones.
        for (int i = 0; i < photoIds.length; i++) {
            photoViews[i] = (ImageView) messageView.findViewById(photoIds[i]);
            photoViews[i].setVisibility(View.GONE);
        }

        String[] photos = msg.getPhotos();
        if (photos != null) {
            for (int i = 0; i < photos.length; i++) {
                photoViews[i].setVisibility(View.VISIBLE);
                String url = ImageLoaderUtils.appendThumbnailSpec(photos[i]);
                photoViews[i].setTag(url);
                // An entry whose first two characters are digits is taken as a drawable resource
                // id and set directly; anything else is loaded as an image URL with the thumbnail
                // spec, falling back to the message's default photo.
                if (photos[i] != null && Character.isDigit(photos[i].charAt(0)) && Character.isDigit(photos[i].charAt(1))) {
                    photoViews[i].setImageResource(Integer.parseInt(photos[i]));
                } else {
                    ImageLoaderUtils.display(mContext, url, photoViews[i], msg.defaultPhotoId);
                }
            }
            //头像不足3位，隐藏第二行
            if (photos.length < 3) {
                messageView.findViewById(R.id.message_item_ly_photoline2).setVisibility(View.GONE);
            } else {
                messageView.findViewById(R.id.message_item_ly_photoline2).setVisibility(View.VISIBLE);
            }
        }

        //未读消息数
        LinearLayout badgeLy = (LinearLayout) messageView.findViewById(R.id.message_item_fy_photo);
        // The BadgeView is created once per badge layout and cached in its tag, so rebinding a
        // recycled row reuses it.
        BadgeView badgeView = (BadgeView) badgeLy.getTag();
        if (badgeView == null) {
            badgeView = new BadgeView(mContext, badgeLy);
            badgeView.setBadgePosition(2);
            badgeView.setTextColor(mContext.getResources().getColor(R.color.white));
            badgeLy.setTag(badgeView);
        }
        // A positive count shows as a number capped at 99: 7 shows "7" and 150 shows "99+". Zero
        // hides the badge, and a negative count shows a bare dot.
        if (msg.mTipNum > 0) {
            String mTipText = msg.mTipNum > 99 ? "99+" : String.valueOf(msg.mTipNum);
            badgeView.setText(mTipText);
            badgeView.show();

        } else if (msg.mTipNum == 0) {
            badgeView.hide();
        } else {
            badgeView.showDot();
        }
        // title
        TextView tvTitle = (TextView) messageView.findViewById(R.id.message_item_tv_name);
        String title = msg.getName();
        // An empty or null title leaves the text already in the view, which on a recycled row is
        // the earlier row's title.
        if (!CommonUtils.isEmptyOrNull(title)) {
            // Tokens matching the pattern, a pair of square brackets around text with no
            // whitespace, are replaced with emoji spans.
            tvTitle.setText(EmojiHelper.convertToEmojiSpannable(mContext, title, "\\[\\S*?\\]"));
        }

        // 根据消息状态决定是否展示
        if (msg.getMsgState() == 3) {
            messageView.findViewById(R.id.message_item_ig_msgstatus).setVisibility(View.VISIBLE);
            messageView.findViewById(R.id.message_item_ig_msgprogressing).setVisibility(View.GONE);
        } else if (msg.getMsgState() == 1) {
            messageView.findViewById(R.id.message_item_ig_msgstatus).setVisibility(View.GONE);
            messageView.findViewById(R.id.message_item_ig_msgprogressing).setVisibility(View.VISIBLE);
        } else {
            messageView.findViewById(R.id.message_item_ig_msgstatus).setVisibility(View.GONE);
            messageView.findViewById(R.id.message_item_ig_msgprogressing).setVisibility(View.GONE);
        }
        // content
        TextView tvContent = (TextView) messageView.findViewById(R.id.message_item_tv_content);
        if (!CommonUtils.isEmptyOrNull(msg.getText())) {
            tvContent.setText(EmojiHelper.convertToEmojiSpannable(mContext, msg.getText(), "\\[\\S*?\\]"));
        } else {
            // Cleared so a recycled row does not keep the previous message's text.
            tvContent.setText("");
        }
        // time
        TextView tvTime = (TextView) messageView.findViewById(R.id.message_item_tv_time);
        Date date = msg.getUpdateTime();
        if (date == null) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            // formatChatTime picks a date pattern from the timestamp, and that pattern then
            // formats the same date.
            SimpleDateFormat format = new SimpleDateFormat(CommonUtils.formatChatTime(date.getTime()));
            tvTime.setText(format.format(date));
        }

        // Any mark other than DEFAULT shows the mark icon.
        if (msg.getMessageMark() == MessageInfo.MessageMark.DEFAULT) {
            messageView.findViewById(R.id.message_item_iv_msgmark).setVisibility(View.GONE);
        } else {
            messageView.findViewById(R.id.message_item_iv_msgmark).setVisibility(View.VISIBLE);
        }

        // arrow
        if (msg.hasDetail()) {
            messageView.findViewById(R.id.message_item_iv_arrow).setVisibility(View.VISIBLE);
        } else {
            messageView.findViewById(R.id.message_item_iv_arrow).setVisibility(View.GONE);
        }

        return messageView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        MessageInfo msg = null;
        if (messageLoader != null) {
            // Parses the row the framework has already moved the cursor to, without repositioning
            // it.
            msg = messageLoader.parseItem(cursor);
        } else {
            msg = new MessageInfo();
        }

        fillView(view, msg).setTag(msg);
    }

    public void setItemClickListener(View.OnClickListener listener) {

        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {

        int count = 0;

        if (messageLoader != null && mCursor != null) {
            // The listener may count fewer items than the cursor has rows, and the smaller number
            // wins: with 20 rows and a count of 15, the list shows 15.
            count = messageLoader.countItems(mCursor);
        }

        return Math.min(super.getCount(), count);
    }

    @Override
    public Object getItem(int position) {

        return getMessageAt(position);
    }

    public MessageInfo getMessageAt(int position) {

        MessageInfo msg = null;
        if (messageLoader != null) {
            // Moving the shared cursor is a side effect that changes its position for later
            // readers.
            mCursor.moveToPosition(position);
            msg = messageLoader.parseItem(mCursor);
        } else {
            msg = new MessageInfo();
        }

        return msg;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Inflated without a parent; bindView fills it afterwards.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fag_message_item, null);

        return view;
    }

}
