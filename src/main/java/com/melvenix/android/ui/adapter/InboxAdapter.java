/*
 * Shows chat sessions from a cursor as inbox rows. newView inflates the row layout, and bindView
 * builds a ChatSession from the cursor's current row and fills a cached InboxViewHolder. A row
 * shows the latest feed's sender, source group and emoji-converted text, with the expand label
 * decided later by ExpandPreDrawListener. It also shows an unread count, a type badge, a shortened
 * quoted reference and the update time. Tapping the title area opens the sender's profile through
 * SenderClickListener. The cursor starts null, so no rows appear until one is supplied, for
 * example with swapCursor or changeCursor.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.base2.ReplyType;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatSession;
import com.melvenix.android.model.FeedInfo;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.Date;

/**
 * 会话列表设配器
 */
public class InboxAdapter extends CursorAdapter {

    private ReplyType listType;
    private LayoutInflater inflater;
    public Activity mActivity;
    private String type = "inbox";
    /**
     * Scratch field that each bind overwrites with the text it last converted.
     */
    private SpannableString contentSpan;

    public InboxAdapter(Activity activity, ReplyType replyType) {
        // Starts with no cursor, and false turns off automatic requery.
        super(activity, null, false);
        this.mActivity = activity;
        listType = replyType;
        inflater = activity.getLayoutInflater();
        // The reply type is mapped to "inbox" or "mention", and any other value becomes "comment".
        if (listType.equals(ReplyType.inbox)) {
            type = "inbox";
        } else if (listType.equals(ReplyType.mention)) {
            type = "mention";
        } else {
            type = "comment";
        }
    }

    /**
     * The holder is created on the first bind of a view and cached in its tag, and later binds of
     * the same recycled view reuse it.
     */
    private InboxViewHolder getViewHolder(View view) {
        InboxViewHolder holder = (InboxViewHolder) view.getTag();
        if (holder == null) {
            holder = new InboxViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        ChatSession feed = ChatSession.fromCursor(cursor);
        // A row the cursor cannot turn into a session keeps whatever it last showed.
        if (feed == null)
            return;

        InboxViewHolder holder = getViewHolder(convertView);

        // A row whose layout lacks the portrait view is left unfilled.
        if (holder == null || holder.portraitView == null || holder == null) {
            return;
        }
        boolean isUnRead = false;
        // This local holds the latest feed's type for the badge below and hides the field of the
        // same name.
        String type = "";

        isUnRead = feed.isUnRead();
        FeedInfo latestFeed = feed.getLatestFeed();
        if (latestFeed != null) {
            String groupName = latestFeed.getGroupName();
            // A literal "null" group name, in any case, counts as no group and gives the from-hall
            // text.
            if (StringUtils2.isNotEmpty(groupName) && !groupName.equalsIgnoreCase("null"))
            {
                holder.fromView.setText(holder.fromView.getResources().getString(R.string.come_from).toString() + groupName);
            } else {
                holder.fromView.setText(holder.fromView.getResources().getString(R.string.from_hall).toString());
            }
            type = latestFeed.getType();
        }
        UserInfo user = latestFeed.getSenderUser();
        if (user != null) {
            if (StringUtils2.isNotEmpty(latestFeed.getContent()) && !latestFeed.getContent().equalsIgnoreCase("null")) {

                //解析表情
                contentSpan = EmojiHelper.convertToEmojiSpannable(mContext, latestFeed.getContent(), "\\[\\S*?\\]");

                holder.contentView.setText(contentSpan, latestFeed.getGroupId(), latestFeed.getGroupName());
                holder.contentView.setVisibility(View.VISIBLE);

                ViewTreeObserver viewTreeObserver = holder.contentView.getViewTreeObserver();
                // Reset before the listener is registered, so the listener measures the new text.
                // With maxLines at 6, a 7-line text shows the expand label and a 6-line text does
                // not.
                holder.expandChecked = false;
                viewTreeObserver.addOnPreDrawListener(new ExpandPreDrawListener(this, holder));

            } else {
                holder.contentView.setText("");
            }

            //判断是否是自己
            String userName ="";
            // equals is called on the current user's ID, so UserPrefs must have a user with a
            // non-null ID.
            String userId = UserPrefs.getUser().getId();
            if (userId.equals(user.getId())) {
                userName = holder.authorView.getResources().getString(R.string.footer_menu_me); // 我
            } else {
                userName = user.getScreenName();
            }
            holder.authorView.setText(userName);
            holder.portraitView.setVisibility(View.VISIBLE);
            String profileImageUrl = user.profileImageUrl;
            if (StringUtils2.isNotEmpty(profileImageUrl)) {
                // Asks for the 180-size variant of the avatar. An empty URL shows the default
                // portrait image.
                String url = ImageLoaderUtils.appendSpecParam(profileImageUrl, 180);
                ImageLoaderUtils.display(context, url, holder.portraitView, R.drawable.common_img_userpic_normal);
            } else {
                holder.portraitView.setImageResource(R.drawable.common_img_userpic_normal);
            }
        }

        int unread = feed.getUnReadCount();
        // Only counts above one show the badge, so a count of one hides it, the same as zero.
        if (unread > 1)//未读数
        {
            holder.unreadView.setVisibility(View.VISIBLE);
            holder.unreadView.setText(unread + "");
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }

        Drawable drawable = null;
        // The badge is styled only for the exact strings "Comment" and "Metion". Unread sessions
        // get the new-item background and read ones the plain time background.
        if (StringUtils2.isNotEmpty(type)) {
            if (type.equals("Comment")) {//回复
                int bgId = isUnRead ? R.drawable.inbox_img_new2_normal : R.drawable.dm_img_timebg_normal;
                holder.typeView.setBackgroundResource(bgId);
                holder.typeView.setText(R.string.inbox_type_comment);
                drawable = mContext.getResources().getDrawable(R.drawable.inbox_img_ctips_normal);
            } else if (type.equals("Metion")) {//@我
                int bgId = isUnRead ? R.drawable.inbox_img_new1_normal : R.drawable.dm_img_timebg_normal;
                holder.typeView.setBackgroundResource(bgId);
                holder.typeView.setText(R.string.inbox_type_mention);
                drawable = mContext.getResources().getDrawable(R.drawable.inbox_img_atips_normal);
            }

            // The icon is given its minimum size as bounds, because setCompoundDrawables draws
            // nothing for a drawable without bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.typeView.setCompoundDrawables(drawable, null, null, null);
        }

        // Made visible first so a recycled row hidden for an earlier session comes back before the
        // check below.
        holder.refContentView.setVisibility(View.VISIBLE);

        String refUserName = feed.getRefUserName();
        String refContent = feed.getContent();
        if (StringUtils2.isNotEmpty(refContent) && !refContent.equals("null")) {
            // The text is cut by truncateByWidth with a limit of 60, and "..." is added only when
            // its GBK byte length exceeds 60. A 40-byte text shows whole with no dots, while a
            // 100-byte one is cut and gets the dots. The result reads "name:text".
            String subTagTxt = "...";
            String t = StringUtils2.truncateByWidth(refContent, 60);
            if (StringUtils2.getGbkByteLength(refContent) <= 60)
                subTagTxt = "";
            refContent = refUserName + ":" + t + subTagTxt;

            //解析表情
            contentSpan = EmojiHelper.convertToEmojiSpannable(mContext, refContent, "\\[\\S*?\\]");

            holder.refContentView.setText(contentSpan, latestFeed.getGroupId(), latestFeed.getGroupName());
        } else {
            holder.refContentView.setVisibility(View.GONE);
        }
        Date createTime = feed.getUpdateTime();

        holder.timeView.setText(CommonUtils.formatDateResource(createTime));

        // Each bind makes a new listener holding this row's session, so a recycled view opens the
        // right profile.
        holder.titleLayout.setOnClickListener(new SenderClickListener(this, feed));
    }

    /**
     * Moves the shared cursor to the row and builds a session from it, which changes the cursor
     * position other readers see. An empty cursor gives null.
     */
    @Override
    public Object getItem(int position) {
        if (mCursor.getCount() <= 0)
            return null;
        mCursor.moveToPosition(position);
        return ChatSession.fromCursor(mCursor);
    }

    /**
     * Inflated without a parent, so layout params on the item's root are not applied. bindView
     * fills the view afterwards.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.inbox_list_item, null);
        return view;
    }

    /**
     * Caches a row's child views. contentView, expandView, maxLines and expandChecked are
     * package-visible so ExpandPreDrawListener can use them.
     */
    class InboxViewHolder {
        final int maxLines = 6;
        private ImageView portraitView;
        private TextView authorView;
        HighLightTextView contentView;
        private TextView unreadView, fromView, timeView, typeView;
        private HighLightTextView refContentView;

        private LinearLayout titleLayout;

        TextView expandView;
        boolean expandChecked = false;

        public InboxViewHolder(View v) {
            portraitView = (ImageView) v.findViewById(R.id.portrait);
            authorView = (TextView) v.findViewById(R.id.authorName);
            contentView = (HighLightTextView) v.findViewById(R.id.content);
            unreadView = (TextView) v.findViewById(R.id.number_message);
            fromView = (TextView) v.findViewById(R.id.txtFrom);
            timeView = (TextView) v.findViewById(R.id.sendTime);
            typeView = (TextView) v.findViewById(R.id.txt_item_name);
            refContentView = (HighLightTextView) v.findViewById(R.id.ref_content);
            titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);

            expandView = (TextView) v.findViewById(R.id.inbox_item_tv_expand);
        }
    }
}
