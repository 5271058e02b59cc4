/*
 * Binds one Status into a timeline row: avatar, the name or the current-user label, a badge, the
 * time, a source line, a nested TimelineItemView with the message details and, when the footer is
 * on, a menu arrow and a TimelineStatusItemView footer. Tapping the arrow runs
 * MoreMenuClickListener, which calls showMenu; the picked entry goes to MenuItemSelectListener,
 * which uses this binder's context, DAO and favorite and delete callbacks. Most setters only store
 * values read at the next bindItem; setWpsCallback also updates the current detail binder.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.TimelineActions;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 时间轴项
 */
public class TimelineItemBinder extends BaseView<Status, HeaderViewHolder> {

    /**
     * Shared with the details binder, the footer binder and the menu actions.
     */
    CategoryDao<Status> messageDao = null;

    private boolean detailMode = false;

    /**
     * Controls the details list mode and whether the arrow and footer appear; read at each bind.
     */
    private boolean showFooter = true;

    /**
     * Passed to each new details binder as its long-press callback.
     */
    private TimelineItemView.LongPressCallback detailListener = null;

    TimelineActions.FavoriteCallback favoriteCallback = null;
    TimelineActions.TimelineCallback deleteCallback = null;

    /**
     * The constructor's context, used for the dialog, navigation, resource strings and the footer
     * binder.
     */
    Context mContext;
    /**
     * 底部弹出列表的对话框
     */
    private BottomListDialog actionMenu;

    /**
     * wps回调接口
     */
    private cn.norvavio.moffice.b.OfficeService wpsCallback;
    /**
     * Details binder from the latest bindItem, kept so setWpsCallback can reach it; null before
     * the first bind.
     */
    TimelineItemView detailBinder;

    /**
     * 时间轴项构造函数
     *
     * @param context    上下文
     * @param baseView   基类
     * @param viewResId  每项展示的view id
     * @param detailMode
     * @param messageDao
     */
    public TimelineItemBinder(Context context, View baseView, int viewResId,
                              boolean detailMode, CategoryDao<Status> messageDao) {
        super(context, baseView, viewResId);
        mContext = context;

        this.detailMode = detailMode;
        this.messageDao = messageDao;
    }

    /**
     * 弹出操作菜单
     *
     * @param message
     * @param currentUserId
     */
    final void showMenu(final Status message, String currentUserId) {
        // 创建选项菜单
        if (actionMenu == null) {
            // Created on the first call and reused for every later menu of this binder.
            actionMenu = new BottomListDialog(mContext);
        }

        // 填充选项数据
        List<Integer> menuValues = new ArrayList<Integer>();

        // When the shell preference's limit flag is "1", the task and copy entries are left out;
        // the entries after this block are added whatever the flag.
        if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
            menuValues.add(R.string.timeline_menu_goto_task);
            menuValues.add(R.string.timeline_menu_copy_content);

            // 有转发内容时可复制转发内容
            if (message.retweeted_status != null
                ) {
                menuValues.add(R.string.timeline_menu_copy_relay_content);
            }
        }
        // Sharing to a session is offered only for messages with no group id.
        if (StringUtils3.isEmpty(message.getGroupId())) {
            menuValues.add(R.string.timeline_menu_share_to_session);
        }
        if (message.isFavorited) {
            menuValues.add(R.string.timeline_menu_favorite_cancel);
        } else {
            menuValues.add(R.string.timeline_menu_favorite);
        }
        // Delete appears only for the author; MenuItemSelectListener checks this again before
        // deleting.
        if (message.user.id.equals(currentUserId)) {
            menuValues.add(R.string.timeline_menu_delete);
        }
        // For example, the user's own non-group, already favorited message with no retweet and a
        // flag other than "1" gives six entries: goto task, copy, share, cancel favorite, delete
        // and cancel, in that order.
        menuValues.add(R.string.timeline_menu_cancel);

        // A new listener captures this message and user id, so each showing acts on the message it
        // was opened for.
        BottomListDialog.OnValueSelectedListener menuItemSelectListener = new MenuItemSelectListener(this, message, currentUserId);
        actionMenu.showWithValues(menuValues, menuItemSelectListener);
    }


    /**
     * 打开个人信息页面
     *
     * @param user
     */
    final void openUser(UserInfo user) {
        // Reached from the avatar and name listeners after their isCanOperator check.
        ActivityNavigator.openUserProfile(mContext, user);
    }


    public void setWpsCallback(cn.norvavio.moffice.b.OfficeService wpsCallback) {
        // Stored for the next bind and applied at once to the current details binder.
        this.wpsCallback = wpsCallback;
        if (detailBinder != null) {
            detailBinder.setWpsCallback(wpsCallback);
        }
    }

    /**
     * Read by MenuItemSelectListener when delete is chosen.
     */
    public void setDeleteCallback(TimelineActions.TimelineCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void setFavoriteCallback(TimelineActions.FavoriteCallback favoriteCallback) {
        this.favoriteCallback = favoriteCallback;
    }

    /**
     * Takes effect only at the next bindItem, when it is passed to the new details binder.
     */
    public void setDetailListener(TimelineItemView.LongPressCallback callback) {
        detailListener = callback;
    }

    /**
     * Takes effect at the next bindItem, for both the details list mode and the footer.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public void initViews(View baseView) {
        holder.itemHolder = new HeaderViewHolder(baseView);
    }

    public View bindItem(final Status data) {
        // Read once per bind; used for the current-user label and captured by the menu listener.
        final String currentUserId = UserPrefs.getUser().id;

        // 设置头像
        ImageLoaderUtils.display(context, ImageLoaderUtils.appendThumbnailSpec(data.user.profileImageUrl), holder.itemHolder.avatarView, R.drawable.common_img_userpic_normal, false, 90);

        holder.itemHolder.avatarView
                .setOnClickListener(new AvatarClickListener(this, data));

        // 设置昵称
        holder.itemHolder.authorText
                .setOnClickListener(new NameClickListener(this, data));

        UserInfo user = data.getUser();
        // Hidden first so a recycled row drops an earlier badge; the two checks below need
        // opposite debugEnabled values, so at most one of them applies.
        holder.itemHolder.vipIcon.setVisibility(View.GONE);
        // With debugEnabled, team users get the blue badge.
        if (EContactApplication.debugEnabled && user.getTeamUser()) {
            holder.itemHolder.vipIcon.setVisibility(View.VISIBLE);
            holder.itemHolder.vipIcon.setBackgroundResource(R.drawable.icon_v_blue);
        }
        // Without debugEnabled, users whose getPublicUser() is false get the yellow badge.
        if (!(EContactApplication.debugEnabled) && !user.getPublicUser()) {
            holder.itemHolder.vipIcon.setVisibility(View.VISIBLE);
            holder.itemHolder.vipIcon.setBackgroundResource(R.drawable.icon_v_yellow);
        }

        // The current user's own messages show the me string instead of a screen name.
        String nicknameStr = data.getUser().getId().equals(currentUserId) ? getResourceString(mContext,R.string.me) : data.getUser().getScreenName();
        holder.itemHolder.authorText.setText(nicknameStr);

        // 设置时间
        Date createDt = data.getCreatedAt();
        String grpId = data.getGroupId();
        Date updDt = data.getUpdateAt();

        // Only the creation date is shown, formatted by CommonUtils.
        holder.itemHolder.timeText.setText(CommonUtils.formatDateResource(createDt));

        // 设置来源
        if (context.getClass().getName().indexOf("ACT_MyAT_Timeline") > -1
                || context.getClass().getName().indexOf("ACT_UserFavorites") > -1) {

            // The branch above is taken when the context's class name contains ACT_MyAT_Timeline
            // or ACT_UserFavorites.
            if (StringUtils2.isNotEmpty(data.groupName)) {//所有@和收藏的页面下，如果消息又归属于一个群，则显示群来源
                String sourceText = String.format(mContext.getResources().getString(R.string.come_from_which_group), data.groupName);
                holder.itemHolder.fromText.setText(sourceText);
            } else {//否则显示应用来源
                // A source equal to the text "null" shows the unknown-app string; any other value
                // is appended to the come-from text.
                holder.itemHolder.fromText.setText((data.source.equals("null") ? getResourceString(mContext,R.string.come_from_unkown_app) : getResourceString(mContext,R.string.come_from) + data.source));
            }
        } else {//其他页面显示应用来源
            // Every other screen shows the app source, even for group messages.
            holder.itemHolder.fromText.setText((data.source.equals("null") ? getResourceString(mContext,R.string.come_from_unkown_app) : getResourceString(mContext,R.string.come_from) + data.source));
        }

        // 设置详细数据布局
        View detailsRoot = holder.itemHolder.detailsLayout.getChildAt(0);
        // Made visible on every bind, since the details are always rendered.
        holder.itemHolder.detailsLayout.setVisibility(View.VISIBLE);
        // A new details binder is built on each bind, and the existing first child, if any, is
        // handed over as the view to reuse.
        detailBinder = new TimelineItemView(context,
                detailsRoot,
                R.layout.fag_timeline_item_details,
                false,
                detailMode, messageDao);

        // List mode follows showFooter.
        detailBinder.setListMode(showFooter);
        if (wpsCallback != null) {
            detailBinder.setWpsCallback(wpsCallback);
        }

        detailBinder.setLongPressCallback(detailListener);

        View view = detailBinder.bindView(data);

        // Only a newly created details view is attached, keeping one details child across rebinds.
        if (detailsRoot == null) {
            holder.itemHolder.detailsLayout.addView(view);
        }

        // 显示底部时展示菜单和底部操作栏
        if (showFooter) {
            // The arrow opens the action menu through MoreMenuClickListener.
            holder.itemHolder.downArrow.setVisibility(View.VISIBLE);
            holder.itemHolder.downArrow.setOnClickListener(new MoreMenuClickListener(this, data, currentUserId));

            holder.itemHolder.footerDivider.setVisibility(View.VISIBLE);
            holder.itemHolder.footerLayout.setVisibility(View.VISIBLE);
            // A new footer binder fills the footer layout on each bind; group mode is on when the
            // message has a group id.
            TimelineStatusItemView footerBinder = new TimelineStatusItemView(mContext,
                    holder.itemHolder.footerLayout, R.layout.fag_timeline_item_footer, messageDao);
            footerBinder.setShowCounts(showFooter);
            footerBinder.setGroupMode(!StringUtils3.isEmpty(data.getGroupId()));

            footerBinder.bindView(data);
        } else {
            holder.itemHolder.downArrow.setVisibility(View.GONE);
            // The divider is set INVISIBLE rather than GONE, so it keeps its space while the arrow
            // and footer collapse.
            holder.itemHolder.footerDivider.setVisibility(View.INVISIBLE);
            holder.itemHolder.footerLayout.setVisibility(View.GONE);
        }

        // Returns the base class's row view, not the details view.
        return convertView;
    }

    /**
     * Reads resId from the given context's resources.
     */
    public String getResourceString(Context context, int resId) {
        return context.getResources().getString(resId).toString();
    }

}
