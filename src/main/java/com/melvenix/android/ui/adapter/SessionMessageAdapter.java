/*
 * Shows a chat conversation from a TreeMap of messages grouped under time keys. It flattens the
 * map into one row list in which each group is led by a synthetic TIME row. setMessagesByTime must
 * be called first: it creates the row list and the pool of time rows, then builds the rows.
 * refresh and notifyDataSetChanged rebuild the rows from the same map, which the caller may change
 * in between, and report how many rows were added. getView picks one of four layouts per row, tags
 * its parts with the message and wires them to shared listener objects that report taps to the
 * MessageActionListener.
 */
package com.melvenix.android.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatSession2;
import com.melvenix.android.ui.view.MessageViewPool;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.TreeMap;

public class SessionMessageAdapter extends BaseAdapter {
    /**
     * View type numbers stay within 0 to 3 because getViewTypeCount reports 4.
     */
    private final int TYPE_ME = 0;
    private final int TYPE_OTHER = 1;
    private final int TYPE_SYSTEM = 2;
    private final int TYPE_TIME = 3;
    /**
     * One instance of each listener serves every row. At click time each reads the message from
     * the tapped view's tag and reads the listener field.
     */
    private View.OnClickListener statusClickListener = new StatusClickListener(this);
    private View.OnClickListener retryClickListener = new RetryClickListener(this);
    private View.OnClickListener linkClickListener = new LinkClickListener(this);
    private View.OnClickListener photoClickListener = new SessionPhotoClickListener(this);
    private View.OnClickListener additionClickListener = new AdditionClickListener(this);
    private View.OnLongClickListener contentLongClickListener = new ContentLongClickListener(this);
    private View.OnClickListener contentClickListener = new ContentClickListener(this);
    private ArrayList<ChatSession2> messages;
    /**
     * Maps a time key to the messages in that group; iteration runs in ascending key order, so
     * groups come out lowest key first.
     */
    private TreeMap<Long, ArrayList<ChatSession2>> messagesByTime;
    /**
     * Time rows left for reuse by the next rebuild.
     */
    private LinkedList<ChatSession2> recycledTimeItems;
    private Context mContext;
    /**
     * Package-private so the listener classes in this package can read it; while it is null, they
     * ignore taps.
     */
    MessageActionListener listener;

    /**
     * How many rows the last notifyDataSetChanged added (negative when rows went away).
     */
    private int addedItemCount = 0;

    public int getAddedItemCount() {
        return addedItemCount;
    }

    public SessionMessageAdapter(Context ctx) {
        super();
        this.mContext = ctx;
    }

    @SuppressLint("SimpleDateFormat")
    private int rebuildTimeGroups() {
        synchronized (messagesByTime) {
            Long[] keys = new Long[messagesByTime.size()];
            messagesByTime.keySet().toArray(keys);
            int orgSize = messages.size();
            messages.clear();
            LinkedList<ChatSession2> addedTimeItems = new LinkedList<ChatSession2>();
            SimpleDateFormat dateFormat = new SimpleDateFormat();
            Calendar cal = Calendar.getInstance();
            long j = CommonUtils.getDayStartMillis(cal);
            long k = CommonUtils.getYearStartMillis(cal);
            Date date = new Date();
            for (int i = 0; i < keys.length; i++) {
                // A time row is taken from the pool when one is left; otherwise a new TIME row is
                // created and remembered.
                ChatSession2 timeItem = recycledTimeItems.poll();
                if (timeItem == null) {
                    timeItem = new ChatSession2();
                    timeItem.mType = ChatSession2.SenderType.TIME;
                    addedTimeItems.add(timeItem);
                }
                date.setTime(keys[i]);
                dateFormat
                        .applyPattern(CommonUtils.formatRelativeTimeWithClock(k, j, keys[i], cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.DAY_OF_WEEK)));
                timeItem.mText = dateFormat.format(date);
                // The time row's id is its key written as a string.
                timeItem.mId = String.valueOf(keys[i]);
                messages.add(timeItem);
                messages.addAll(messagesByTime.get(keys[i]));
            }

            // After the loop, the pool holds only the time rows created in this pass.
            recycledTimeItems.clear();
            recycledTimeItems.addAll(addedTimeItems);
            return messages.size() - orgSize;
        }
    }

    /**
     * Same rebuild as notifyDataSetChanged, but the row change is returned instead of stored in
     * addedItemCount.
     */
    public int refresh() {
        int retval = rebuildTimeGroups();
        super.notifyDataSetChanged();
        return retval;
    }

    /**
     * Compares by identity, not equals, so only that exact object in the rows is found; returns -1
     * otherwise.
     */
    public int indexOf(ChatSession2 message) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); ++i) {
                if (messages.get(i) == message)
                    return i;
            }

            return -1;
        }
    }

    /**
     * Searches only the list's visible children. Me and other rows are matched by their content
     * holder's tag, and any other row by its own tag. The whole row view is returned, or null when
     * the message is not on screen.
     */
    public View findViewForMessage(AbsListView parent, ChatSession2 message) {
        for (int i = 0; i < parent.getChildCount(); ++i) {
            View view = parent.getChildAt(i);
            if (view.getId() == R.id.session_message_me_item_root) {
                ViewGroup layout = (ViewGroup) view;
                view = layout.findViewById(R.id.session_message_me_contentHolder);
            } else if (view.getId() == R.id.session_message_other_item_root) {
                ViewGroup layout = (ViewGroup) view;
                view = layout.findViewById(R.id.session_message_other_contentHolder);
            }
            if (view.getTag() == message)
                return parent.getChildAt(i);
        }

        return null;
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the map and starts a fresh row list and an empty pool, so every time row is created
     * anew. It does not notify the list.
     */
    public void setMessagesByTime(TreeMap<Long, ArrayList<ChatSession2>> value) {
        messagesByTime = value;
        messages = new ArrayList<ChatSession2>();
        recycledTimeItems = new LinkedList<ChatSession2>();
        rebuildTimeGroups();
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * ME, OTHER and TIME map to their own types; every other sender type uses the system layout.
     */
    public int getItemViewType(int position) {
        ChatSession2.SenderType type = messages.get(position).getType();
        return type == ChatSession2.SenderType.ME ? TYPE_ME : type == ChatSession2.SenderType.OTHER ? TYPE_OTHER : type == ChatSession2.SenderType.TIME ? TYPE_TIME
                : TYPE_SYSTEM;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        ChatSession2 message = messages.get(position);
        ViewGroup contentHolder;
        ViewGroup additionHolder;
        switch (this.getItemViewType(position)) {
            case TYPE_TIME:
                // Each layout's root has its own id, so a recycled view is reused only when that
                // id matches; otherwise a new row is inflated.
                convertView = convertView == null || convertView.getId() != R.id.session_message_time_item_root ? LayoutInflater.from(mContext).inflate(
                        R.layout.session_message_time_item, null) : convertView;
                TextView timeText = (TextView) convertView.findViewById(R.id.session_message_time_textview);
                timeText.setText(message.mText);
                timeText.setTag(message);
                contentHolder = null;
                additionHolder = null;
                break;

            case TYPE_ME:
                // Listeners are attached only when a row is inflated. The tags set below on every
                // bind let the shared listeners find the current message.
                if (convertView == null || convertView.getId() != R.id.session_message_me_item_root) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.session_message_me_item, null);
                    convertView.findViewById(R.id.session_message_me_contentHolder).setOnClickListener(contentClickListener);
                    convertView.findViewById(R.id.session_message_me_contentHolder).setOnLongClickListener(contentLongClickListener);
                    convertView.findViewById(R.id.session_message_me_additionHolder).setOnClickListener(additionClickListener);
                    convertView.findViewById(R.id.session_message_me_photo).setOnClickListener(photoClickListener);
                }
                contentHolder = (ViewGroup) convertView.findViewById(R.id.session_message_me_contentHolder);

                additionHolder = (ViewGroup) convertView.findViewById(R.id.session_message_me_additionHolder);

                ImageView mePhotoView = (ImageView) convertView.findViewById(R.id.session_message_me_photo);
                mePhotoView.setTag(message);
                additionHolder.setTag(message);
                contentHolder.setTag(message);
                String headmeURL = ImageLoaderUtils.appendThumbnailSpec(message.mUser.profileImageUrl);
                ImageLoaderUtils.displayRoundedCircle(mContext, headmeURL, mePhotoView, R.drawable.common_img_people);
                break;

            case TYPE_OTHER:
                if (convertView == null || convertView.getId() != R.id.session_message_other_item_root) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.session_message_other_item, null);
                    convertView.findViewById(R.id.session_message_other_contentHolder).setOnClickListener(contentClickListener);
                    convertView.findViewById(R.id.session_message_other_contentHolder).setOnLongClickListener(contentLongClickListener);
                    convertView.findViewById(R.id.session_message_other_additionHolder).setOnClickListener(additionClickListener);
                    convertView.findViewById(R.id.session_message_other_photo).setOnClickListener(photoClickListener);
                }
                TextView otherNameText = (TextView) convertView.findViewById(R.id.session_message_other_name);

                otherNameText.setText(message.mUser.screenName);

                contentHolder = (ViewGroup) convertView.findViewById(R.id.session_message_other_contentHolder);

                additionHolder = (ViewGroup) convertView.findViewById(R.id.session_message_other_additionHolder);

                ImageView otherPhotoView = (ImageView) convertView.findViewById(R.id.session_message_other_photo);
                otherPhotoView.setTag(message);
                additionHolder.setTag(message);
                contentHolder.setTag(message);
                String headother = ImageLoaderUtils.appendThumbnailSpec(message.mUser.profileImageUrl);
                ImageLoaderUtils.displayRoundedCircle(mContext, headother, otherPhotoView, R.drawable.common_img_people);
                break;

            default:
                convertView = convertView == null || convertView.getId() != R.id.session_message_system_item_root ? LayoutInflater.from(mContext).inflate(
                        R.layout.session_message_system_item, null) : convertView;
                TextView systemText = (TextView) convertView.findViewById(R.id.session_message_system_textview);
                // The system line is the sender's screen name, a space, then the message text.
                systemText.setText(message.mUser.screenName + " " + message.getText());
                systemText.setTag(message);
                contentHolder = null;
                additionHolder = null;
                break;
        }

        // Time and system rows pass null content and addition holders.
        MessageViewPool.getInstance().buildMessageView(mContext, contentHolder, additionHolder, message, statusClickListener, linkClickListener, retryClickListener);

        return convertView;
    }

    public int getViewTypeCount() {
        return 4;
    }

    /**
     * A location at or past the end yields null rather than an exception.
     */
    public ChatSession2 getMessageAt(int location) {
        return location < getCount() ? (ChatSession2) getItem(location) : null;
    }

    /**
     * Rebuilds the rows before notifying, so the list sees the new count, and keeps the row change
     * for getAddedItemCount.
     */
    public void notifyDataSetChanged() {
        this.addedItemCount = this.rebuildTimeGroups();
        super.notifyDataSetChanged();
    }

    //静态内部接口
    public static interface MessageActionListener {
        void onStatusClick(View view, ChatSession2 message);

        void onLinkClick(View view, ChatSession2 message);

        void onRetryClick(View view, ChatSession2 message);

        void onPhotoClick(View view, ChatSession2 message);

        void onAdditionClick(View view, ChatSession2 message);

        void onContentClick(View view, ChatSession2 message);

        boolean onContentLongClick(View view, ChatSession2 message);
    }
}
