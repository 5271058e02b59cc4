/*
 * Binds one Status into a bottom-list row: avatar, author name, a relative time, profile-opening
 * taps on avatar and name, and a nested TimelineItemView that renders the message details inside
 * the row's details layout. initViews creates the BottomListHolder that bindItem later fills, and
 * each bindItem call builds a fresh detail binder. wpsCallback is copied onto every new detail
 * binder, and setWpsCallback also updates the current one, while the collapse flag only takes
 * effect at the next bind.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * 底部列表
 */
public class BottomListItemBinder extends BaseView<Status, BottomListHolder> {

    /**
     * Passed unchanged to each TimelineItemView built in bindItem.
     */
    private boolean detailMode;
    /**
     * Handed to the detail binder's setInBottomList, so changing it affects only rows bound
     * afterwards.
     */
    private boolean collapseDetails = false;
    /**
     * wps回调接口
     */
    public cn.norvavio.moffice.b.OfficeService wpsCallback;
    /**
     * Detail binder from the latest bindItem call, kept so setWpsCallback can reach it; null
     * before the first bind.
     */
    TimelineItemView detailBinder;

    /**
     * 底部列表的项构造函数
     *
     * @param context    上下文
     * @param baseView   基类
     * @param viewResId  每项展示的view id
     * @param detailMode
     */
    public BottomListItemBinder(Context context, View baseView, int viewResId, boolean detailMode) {
        super(context, baseView, viewResId);
        this.detailMode = detailMode;
    }

    /**
     * 格式化消息的发布时间
     *
     * @param context 上下文
     * @param status  消息
     * @return 如：今天 13:30
     */
    private String formatTime(Context context, Status status) {
        String time = "";

        long curTime = System.currentTimeMillis();// 当前时间
        // Despite its name, this holds the elapsed milliseconds since creation; a creation time in
        // the future makes it negative and lands in the first branch.
        long halfAnHour = (curTime - status.getCreatedAt().getTime());
        String dateStrPara = new SimpleDateFormat("yyyyMMdd")
                .format(status.getCreatedAt());
        String dateStrNow = new SimpleDateFormat("yyyyMMdd")
                .format(new Date());
        // As yyyyMMdd numbers, dates can be compared by subtraction, e.g. 20240101 - 20231231 =
        // 8870 for the step from the last day of a year to the next.
        int para1 = Integer.parseInt(dateStrPara);
        int para2 = Integer.parseInt(dateStrNow);

        // 一小时之内显示 3 分钟前  or 刚刚
        if (halfAnHour < 60 * 60 * 1000) {// 一小时之内
            // Truncates to whole minutes: 185000 ms gives 3, and anything under 60000 ms, or
            // negative, gives 0 and shows the just-now text.
            halfAnHour = halfAnHour / 1000 / 60;
            if (halfAnHour <= 0) {
                time = getResourceString(context, R.string.just_moment);
            } else {
                time = halfAnHour + getResourceString(context, R.string.minites_before);
            }
        }
        // 一天之内 显示今天或昨天加时分
        else if (halfAnHour >= 60 * 60 * 1000 && halfAnHour < 1440 * 60 * 1000) {// 一天内
            // Within 1 to 24 hours the dates differ by at most one calendar day, so these
            // differences mean the previous day: 1 inside a month, 8870 across a year, 70 to 73
            // across a month end (e.g. 20240301 - 20240229 = 72); any other value, such as 0,
            // shows today.
            if (para2 - para1 == 1||para2 - para1 == 8870||para2 - para1 == 70||
                    para2 - para1 == 71||
                    para2 - para1 == 72||
                    para2 - para1 == 73)// 昨天,特殊算法：按 yyyyMMdd 数值之差判断跨日、跨月、跨年
            {
                time = getResourceString(context, R.string.yesterday)
                        + new SimpleDateFormat("HH:mm").format(status.getCreatedAt());
            } else {// 显示今天
                time = getResourceString(context, R.string.today)
                        + new SimpleDateFormat("HH:mm").format(status.getCreatedAt());

            }
        }
        // 一天以上
        else {
            // Two dates in the same year differ by at most 1231 - 0101 = 1130, and dates in
            // different years by at least 8870, so the year is dropped only for dates in the
            // current year.
            if (para2 - para1 >= 1 && para2 - para1 <= 1130) {// 显示月日
                time = new SimpleDateFormat("MM-dd HH:mm")
                        .format(status.getCreatedAt());
            } else {// 否则显示年月日
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(status.getCreatedAt());
            }

        }
        return time;
    }

    /**
     * Stores the callback for later binds and also applies it at once to the current detail
     * binder, if there is one.
     */
    public void setWpsCallback(cn.norvavio.moffice.b.OfficeService wpsCallback) {
        this.wpsCallback = wpsCallback;
        if (detailBinder != null) {
            detailBinder.setWpsCallback(wpsCallback);
        }
    }

    public void setCollapseDetails(boolean value) {
        this.collapseDetails = value;
    }

    @Override
    public void initViews(View baseView) {
        // bindItem reaches every row view through this holder, so it has to exist before any bind.
        holder.itemHolder = new BottomListHolder(baseView);
    }

    /**
     * bindItem：绑定每一项的数据
     */
    public View bindItem(final Status data) {
        // 设置头像
        ImageLoaderUtils.display(context, data.user.profileImageUrl,
                holder.itemHolder.avatarView, R.drawable.common_img_userpic_normal);

        // 设置昵称
        holder.itemHolder.authorText.setText(data.getUser().getScreenName());
        holder.itemHolder.timeText.setText(formatTime(holder.itemHolder.authorText.getContext(), data));

        // Unlike the timeline header, the avatar and name listeners here open the profile without
        // an isCanOperator check.
        holder.itemHolder.avatarView
                .setOnClickListener(new ProfileClickListener(this, data));

        holder.itemHolder.authorText
                .setOnClickListener(new ProfileNameClickListener(this, data));


        // An existing first child is handed to the new TimelineItemView as the view to reuse; it
        // is null while the layout is still empty.
        View detailsRoot = holder.itemHolder.detailsLayout.getChildAt(0);
        holder.itemHolder.detailsLayout.setVisibility(View.VISIBLE);
        detailBinder = new TimelineItemView(context,
                detailsRoot,
                R.layout.fag_timeline_item_details,
                false,
                detailMode, null);
        // Details in a bottom-list row always use comment mode and never list mode.
        detailBinder.setListMode(false);
        detailBinder.setCommentMode(true);
        detailBinder.setInBottomList(collapseDetails);

        if (wpsCallback != null) {
            detailBinder.setWpsCallback(wpsCallback);
        }

        View view = detailBinder.bindView(data);

        // Only a newly created details view is attached, so the layout keeps one details child
        // across rebinds.
        if (detailsRoot == null) {
            holder.itemHolder.detailsLayout.addView(view);
        }

        // Returns the base class's row view, not the details view.
        return convertView;
    }

    /**
     * Reads resId from the given context's resources; formatTime passes the author view's context
     * here.
     */
    public String getResourceString(Context context,int resId) {
        return context.getResources().getString(resId).toString();
    }
}
