/*
 * Shows a grid of user avatars, plus fixed add and delete button entries, for a private message
 * user list. Each TypedUserRecord becomes one item: types 1 and 2 are buttons and other types are
 * users. getView inflates and pads a view once, keeps its children in a ViewHolder, and attaches a
 * BadgeView to the portrait that marks users for deletion while edit mode is on. setEditMode only
 * changes the flag, so views reflect it the next time getView runs.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.TypedUserRecord;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

/**
 * 私信用户头像列表适配器
 */
public class PrivateMessageUserAdapter extends BaseAdapter {

    public String type = "";
    private Activity activity;
    private List<TypedUserRecord> users;
    private boolean editMode;
    private View.OnClickListener itemClickListener;

    public PrivateMessageUserAdapter(Activity activity, List<TypedUserRecord> users) {

        this.activity = activity;
        this.users = users;
    }

    /**
     * 计算节点左右两侧的间距
     */
    private int getItemWidth() {

        // Returns half the space left in each of five columns after the 55 dp content, which is
        // used as left and right padding. With a 480 px width and a dp-to-px factor of 1, (480 -
        // 30) / 5 - 55 = 35, halved to 17 by integer division.
        final int columns = 5;
        float contentWidth = 55.0F;   //单位：dp

        int itemWidth = 0;

        int[] screenSize = DeviceInfo.Screen.getScreenSize();
        float padding = 30.0F;   //单位：dp
        // Falls back to 480 px when the screen size is unavailable.
        int screenWidth = (screenSize != null && screenSize.length > 0) ? screenSize[0] : 480;
        itemWidth = (screenWidth - DeviceInfo.Screen.dpToPx(padding)) / columns - DeviceInfo.Screen.dpToPx(contentWidth);
        itemWidth = itemWidth / 2;

        return itemWidth;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItemClickListener(View.OnClickListener listener) {

        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem has no such guard.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int index) {

        return users.get(index);
    }

    @Override
    public long getItemId(int position) {

        // Positions serve as ids, so an id follows the slot, not the user, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.private_message_user_image_header_item, null);
            holder = new ViewHolder();
            holder.root = convertView.findViewById(R.id.root);
            holder.portrait = (ImageView) convertView.findViewById(R.id.portrait);
            holder.screenName = (TextView) convertView.findViewById(R.id.screen_name);
            // Padding is computed only when a view is inflated; recycled views keep theirs.
            int itemWidth = getItemWidth();
            holder.root.setPadding(itemWidth, 0, itemWidth, 0); //设置左右间距
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BadgeView bv = null;
        // The BadgeView is cached in the portrait's tag, so each item view gets exactly one badge.
        if (holder.portrait.getTag() != null) {
            bv = (BadgeView) holder.portrait.getTag();
        } else {
            bv = new BadgeView(activity, holder.portrait);
            holder.portrait.setTag(bv);

        }

        // Content is bound only when the parent's child count equals position; otherwise the view
        // is returned showing whatever it held before.
        if (parent.getChildCount() == position) {
            holder.position = position;
            TypedUserRecord record = users.get(position);
            // Type 1 and type 2 entries show fixed button images, type 1 with its word. In edit mode they turn
            // INVISIBLE, which keeps their grid slot.
            if (record.type == 1) {
                holder.screenName.setVisibility(View.VISIBLE);
                holder.screenName.setText(R.string.add);
                bv.hide();
                holder.portrait.setImageResource(R.drawable.status_btn_add_normal);

                if (editMode) {
                    holder.root.setVisibility(View.INVISIBLE);
                } else {
                    holder.root.setVisibility(View.VISIBLE);
                }
            } else if (record.type == 2) {
                holder.screenName.setVisibility(View.INVISIBLE);
                bv.hide();
                holder.portrait.setImageResource(R.drawable.dm_btn_deletebtn_normal);

                if (editMode) {
                    holder.root.setVisibility(View.INVISIBLE);
                } else {
                    holder.root.setVisibility(View.VISIBLE);
                }
            } else {// 普通用户
                holder.root.setVisibility(View.VISIBLE);
                holder.screenName.setVisibility(View.VISIBLE);

                holder.screenName.setText(record.user.screenName);

                // A user with no id shows the add image and no name. An empty URL shows the
                // default portrait image.
                if (!CommonUtils.isEmptyOrNull(record.user.id)) {
                    // The holder's id changes only for users that have one.
                    holder.id = record.user.id;
                    String url = record.user.profileImageUrl;
                    if (StringUtils2.isNotEmpty(url)) {
                        ImageLoaderUtils.display((Context) activity, url, holder.portrait, R.drawable.common_img_userpic_normal);
                    } else {
                        holder.portrait.setImageResource(R.drawable.common_img_userpic_normal);
                    }
                } else {
                    holder.screenName.setVisibility(View.GONE);
                    holder.portrait.setImageResource(R.drawable.status_btn_add_normal);
                }
                // In edit mode every user entry, including one without an id, shows the delete
                // marker in badge position 2.
                if (editMode) {
                    bv.setBadgePosition(2);
                    bv.show(R.drawable.dm_btn_delete_normal);
                } else {
                    bv.hide();
                }
            }

            // The same listener is set on every item's root, whatever the entry type.
            holder.root.setOnClickListener(itemClickListener);
        }

        return convertView;
    }

    /**
     * Per-view cache of child views, plus the position and user id last bound to that view.
     */
    public class ViewHolder {

        public View root;
        public ImageView portrait;
        public String id;
        public TextView screenName;
        public int position;
    }

}
