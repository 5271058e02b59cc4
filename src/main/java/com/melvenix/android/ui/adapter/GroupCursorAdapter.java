/*
 * Shows message groups from a database cursor, one row per GroupInfo read at the cursor's current
 * position. The adapter starts with no cursor and no auto-requery, so rows appear only after a
 * cursor is supplied through the CursorAdapter API. getView filters recycled views, newView
 * inflates the avatar row, and bindView fills it through SearchResultHolder.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

public class GroupCursorAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    private Activity activity;

    public GroupCursorAdapter(Activity context) {
        super(context, null, false);
        activity = context;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SearchResultHolder holder = SearchResultHolder.fromView(view);
        // Rows whose holder or avatar view is missing are left unbound.
        if ((holder == null) || (holder.avatarView == null))
            return;
        GroupInfo groupInfo = GroupInfo.fromCursor(cursor);

        holder.bindUnread(groupInfo);

        // A stick-first group shows the undo_title string instead of its name only when the
        // language code is "en"; other languages keep groupName.
        if(groupInfo.isStickFirst() && UserPrefs.getLanguageCode().equals("en") )
        {
        	holder.nameView.setText(activity.getResources().getString(R.string.undo_title));
        }else
        {
        	holder.nameView.setText(groupInfo.groupName);
        }

        if (groupInfo.partnerType == 1) {
            UiHelper.setLeftDrawable(holder.nameView, R.drawable.message_tip_shang);
        } else {
            UiHelper.clearDrawables(holder.nameView);
        }

        // groupType 1 binds the avatar from the group info; any other type gets the generic group
        // image.
        if (groupInfo.groupType == 1) {
            holder.bindAvatar(groupInfo);
        } else {
            holder.bindGroupItem(groupInfo,
                    R.drawable.common_img_group);
        }

        PersonDetail person = groupInfo.getSinglePerson();
        // The badge is set only when the group resolves to a single person; for other groups it is
        // not touched here.
        if (person != null) {
            if (person.hasOpened == -1) {
                holder.avatarBadge.setText(mContext
                        .getResources().getString(
                                R.string.canceled));
                holder.avatarBadge
                        .showWithRoundBackground(
                                (int) mContext
                                        .getResources()
                                        .getDimension(
                                                R.dimen.common_member_info_avatar),
                                (int) mContext
                                        .getResources()
                                        .getDimension(
                                                R.dimen.common_member_info_avatar));
            } else if (!person.hasOpened()) {
                holder.avatarBadge.setText(mContext
                        .getResources().getString(
                                R.string.unactivated));
                holder.avatarBadge
                        .showWithRoundBackground(
                                (int) mContext
                                        .getResources()
                                        .getDimension(
                                                R.dimen.common_member_info_avatar),
                                (int) mContext
                                        .getResources()
                                        .getDimension(
                                                R.dimen.common_member_info_avatar));
            } else {
                if (holder.avatarBadge != null) {
                    holder.avatarBadge.hide();
                }
            }
        }

        holder.bindDraft(groupInfo);

        // Pinned groups show the top icon unless they are invent groups.
        if (groupInfo.isTop() && !groupInfo.isInventGroup()) {
            holder.showTopIcon();
        } else {
            holder.hideTopIcon();
        }

        //---显示音视频图标
        if (groupInfo.mCallStatus == 1){//如果有通话
            // While a call is active, the group matching Agora's current group id gets phone icon
            // 1 and the is_metting tip, and any other group with a call gets phone icon 2.
            if (Agora.getInstance().getGroupId().equals(groupInfo.groupId)){//判断是否是属于当前聊天页的通讯
            	holder.setLeftIconRes(R.drawable.message_img_phone_1);
            	holder.setLeftTipsText(holder.context.getResources().getString(R.string.is_metting).toString());
			}else{//此时显示的是通话 不区分自己或者其他人
				holder.setLeftIconRes(R.drawable.message_img_phone_2);
			}
        }else{
        	holder.hideLeftIcon();
        }
    }
    @Override
    public Object getItem(int position) {
    	GroupInfo group = null;
    	// A negative position returns null without touching the cursor. Otherwise this moves the
    	// shared cursor and ignores the result of moveToPosition, so position must lie within the
    	// cursor's rows.
    	if(position < 0) {
    		group = null;
    	}else {
        mCursor.moveToPosition(position);
    	group= GroupInfo.fromCursor(mCursor);
    	}
    	
		return group;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled view is reused only when its id is common_item_withavatar; any other view is
    	// dropped so the superclass calls newView and binds a freshly inflated row.
    	if (convertView == null || convertView.getId() == R.id.common_item_withavatar) {
    		return super.getView(position, convertView, parent);
    	}else{
    		return super.getView(position, null, parent);
    	}
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup paramViewGroup) {
        View view =  mInflater.inflate(R.layout.fag_common_item_withavatar, null);
        return view;
    }

}
