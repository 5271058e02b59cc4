/*
 * Renders one attendance group as a card with a 1-based title, the group name, a line of check-in
 * point names and a department/user summary, plus remove and edit buttons. The constructor
 * inflates the layout and caches every child view, and bind fills them in from an AttendanceGroup.
 * The summary panel uses two alternative views: a pair of counts when the group has both
 * departments and users, and otherwise a single text line. Click handling is wired only when a
 * non-null listener is set, and one listener object is shared by both buttons.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.DepartmentInfo;
import com.zenleMex.checkin.attendance.SignUser;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.Iterator;
import java.util.List;

public class CheckinGroupManageFixedItemView extends FrameLayout {

    /**
     * The group from the latest bind call; it stays null until bind runs.
     */
    AttendanceGroup signGroup;
    ImageView removeButton;
    ImageView editButton;
    FixedItemClickListener itemClickListener;

    private TextView titleView;
    private TextView groupNameView;

    private TextView deptsOrUsersView;
    private LinearLayout deptsAndUsersLayout;
    private TextView deptNumView;
    private TextView userNumView;

    private TextView pointNameView;


    public CheckinGroupManageFixedItemView(@NonNull Context context) {
        this(context, null);
    }

    public CheckinGroupManageFixedItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckinGroupManageFixedItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this FrameLayout, so every
        // findViewById below searches that inflated tree.
        inflate(context, R.layout.checkin_group_manage_item_fixed, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);

        deptsOrUsersView = (TextView) findViewById(R.id.tv_single_depts_or_users);
        deptsAndUsersLayout = (LinearLayout) findViewById(R.id.layout_depts_and_users);
        deptNumView = (TextView) findViewById(R.id.tv_dept_num);
        userNumView = (TextView) findViewById(R.id.tv_user_num);

        pointNameView = (TextView) findViewById(R.id.tv_checkin_point_name);

        removeButton = (ImageView) findViewById(R.id.btn_remove);
        editButton = (ImageView) findViewById(R.id.btn_edit);
    }


    /**
     * Shows exactly one summary view. With 3 departments and 5 users it shows the counts layout
     * with both numbers. With only departments [A, B] it shows the depts prefix followed by "A，B".
     * With neither, it shows the empty-summary string.
     */
    private void bindSignGroup(AttendanceGroup group) {
        List<DepartmentInfo> deptList = group.getSignDeptList();
        List<SignUser> userList = group.getUsers();

        // Both views are hidden first so that state left by an earlier bind of this reused view
        // cannot stay visible next to the newly chosen one.
        deptsOrUsersView.setVisibility(View.GONE);
        deptsAndUsersLayout.setVisibility(View.GONE);
        if (deptList != null && !deptList.isEmpty()
                && userList != null && !userList.isEmpty()) {
            deptsAndUsersLayout.setVisibility(View.VISIBLE);

            deptNumView.setText(AppUtils.getFormattedString(R.string.checkin_group_manage_item_dept_num, deptList.size()));
            userNumView.setText(AppUtils.getFormattedString(R.string.checkin_group_manage_item_user_num, userList.size()));
        } else {
            deptsOrUsersView.setVisibility(View.VISIBLE);

            if (deptList != null && !deptList.isEmpty()) {
                // The list was checked as non-empty just above, so the first next() call before
                // the loop cannot fail, and the full-width separator goes only between names,
                // never at the end.
                StringBuilder sb = new StringBuilder(AppUtils.getAppString(R.string.checkin_group_manage_item_depts_prefx));
                Iterator<DepartmentInfo> iter = deptList.iterator();
                sb.append(iter.next().departmentName);

                while (iter.hasNext()) {
                    sb.append("，").append(iter.next().departmentName);
                }
                deptsOrUsersView.setText(sb.toString());
            } else if (userList != null && !userList.isEmpty()) {
                StringBuilder sb = new StringBuilder(AppUtils.getAppString(R.string.checkin_group_manage_item_users_prefx));
                Iterator<SignUser> iter = userList.iterator();
                sb.append(iter.next().getName());

                while (iter.hasNext()) {
                    sb.append("，").append(iter.next().getName());
                }
                deptsOrUsersView.setText(sb.toString());
            } else {
                deptsOrUsersView.setText(R.string.checkin_group_manage_item_dept_and_user_empty);
            }
        }
    }

    /**
     * Uses a point's alias when it is not blank and its pointName otherwise, joined with ASCII
     * commas. For example, an alias "HQ" followed by a blank alias with pointName "Gate" gives
     * "HQ,Gate". An empty list gives "".
     */
    private String formatPointNames(List<AttendancePoint> pointList) {
        StringBuilder sb = new StringBuilder();
        for (AttendancePoint point : pointList) {
            if (!StringUtil.isBlank(point.alias)) {
                sb.append(point.alias);
            } else {
                sb.append(point.pointName);
            }
            sb.append(",");
        }
        // This drops the comma appended after the last name; the length check keeps an empty
        // result from having a character deleted.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * The index goes into a format string for the title, so callers pass a 1-based position. The
     * name, the points and the summary are all refreshed from the same group on every call.
     */
    public void bind(AttendanceGroup signGroup, @IntRange(from=1) int index) {
        this.signGroup = signGroup;
        titleView.setText(getResources().getString(R.string.checkin_group_manage_item_title, index));
        groupNameView.setText(signGroup.getSignGroupName());
        pointNameView.setText(formatPointNames(signGroup.getSignPointList()));
        bindSignGroup(signGroup);
    }

    /**
     * A null listener is stored as null, but it leaves any click listeners already set on the
     * buttons in place.
     */
    public void setOnItemClickListener(FixedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (this.itemClickListener != null) {
            // The view passes itself to FixedItemViewClickListener, and that one instance is set
            // on both the remove and the edit button.
            FixedItemViewClickListener clickListener = new FixedItemViewClickListener(this);
            removeButton.setOnClickListener(clickListener);
            editButton.setOnClickListener(clickListener);
        }
    }


    public interface FixedItemClickListener {
        void onRemoveItem(AttendanceGroup group);
        void onEditItem(AttendanceGroup group);
    }
}
