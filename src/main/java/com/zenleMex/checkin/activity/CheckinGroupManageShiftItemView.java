/*
 * Renders one shift-type attendance group as a card with a 1-based title, the group name, the
 * check-in point names and a department/user summary, plus an underlined text link. The
 * constructor inflates the shift layout and caches the child views, and bind fills them from an
 * AttendanceGroup. The summary shows either a pair of counts, when both departments and users
 * exist, or a single text line. The link's click handler is attached only when a non-null
 * ShiftItemClickListener is set.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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

public class CheckinGroupManageShiftItemView extends FrameLayout {

    /**
     * The group from the latest bind call; it is null before the first bind.
     */
    AttendanceGroup signGroup;
    private TextView openLinkView;
    ShiftItemClickListener itemClickListener;

    private TextView titleView;
    private TextView groupNameView;

    private TextView deptsOrUsersView;
    private LinearLayout deptsAndUsersLayout;
    private TextView deptNumView;
    private TextView userNumView;

    private TextView pointNameView;


    public CheckinGroupManageShiftItemView(@NonNull Context context) {
        this(context, null);
    }

    public CheckinGroupManageShiftItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckinGroupManageShiftItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are attached directly under this FrameLayout, so the lookups below search
        // the tree inflated from the shift layout.
        inflate(context, R.layout.checkin_group_manage_item_shift, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);

        deptsOrUsersView = (TextView) findViewById(R.id.tv_single_depts_or_users);
        deptsAndUsersLayout = (LinearLayout) findViewById(R.id.layout_depts_and_users);
        deptNumView = (TextView) findViewById(R.id.tv_dept_num);
        userNumView = (TextView) findViewById(R.id.tv_user_num);

        pointNameView = (TextView) findViewById(R.id.tv_checkin_point_name);

        openLinkView = (TextView) findViewById(R.id.tv_open_in_web_link);
        // setFlags replaces the paint's whole flag set, so the underline flag is combined with the
        // existing flags.
        openLinkView.getPaint().setFlags(openLinkView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }


    /**
     * Chooses one of two summary views. When both lists are non-empty, it shows the dept count and
     * user count. When only one list has entries, it shows its prefix and the names joined by "，",
     * for example users [X, Y, Z] gives the users prefix plus "X，Y，Z". When neither has entries,
     * it shows the empty-summary string.
     */
    private void bindSignGroup(AttendanceGroup group) {
        List<DepartmentInfo> deptList = group.getSignDeptList();
        List<SignUser> userList = group.getUsers();

        // Resetting both views to GONE keeps a summary from a previous bind from showing alongside
        // the one chosen now.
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
                // The isEmpty check guarantees the first next() call succeeds; later names are
                // each preceded by the full-width separator, so no separator trails the list.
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
     * For each point, a non-blank alias wins over pointName, and the names are joined with ",".
     * For example, two points with blank aliases and names "A" and "B" give "A,B". An empty list
     * yields an empty string.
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
        // This removes the single comma left after the final name, and only when something was
        // appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * The title's format string receives the index, which is 1-based per its annotation. Every
     * call rewrites the title, the name, the points and the summary.
     */
    public void bind(AttendanceGroup signGroup, @IntRange(from=1) int index) {
        this.signGroup = signGroup;
        titleView.setText(getResources().getString(R.string.checkin_group_manage_item_title, index));
        groupNameView.setText(signGroup.getSignGroupName());
        pointNameView.setText(formatPointNames(signGroup.getSignPointList()));
        bindSignGroup(signGroup);
    }

    /**
     * Only the link view gets a click handler. Passing null overwrites the stored field but does
     * not detach a handler attached earlier.
     */
    public void setOnItemClickListener(ShiftItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (this.itemClickListener != null) {
            openLinkView.setOnClickListener(new ShiftItemLinkClickListener(this));
        }
    }


    public interface ShiftItemClickListener {
        void onOpenLink(AttendanceGroup group);
    }
}
