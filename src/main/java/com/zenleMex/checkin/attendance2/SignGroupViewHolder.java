/*
 * Fills one sign group row with a 1-based group label, the group name, its department names and
 * its sign point names. The edit and delete icons report clicks to the row's ItemClickListener
 * along with the position stored at the last bind.
 */
package com.zenleMex.checkin.attendance2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.attendance.DepartmentInfo;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.List;

/**
 * 签到组列表Item
 */
public class SignGroupViewHolder extends ListItemViewHolder implements
		View.OnClickListener {
	private TextView groupIdText;
	private TextView groupNameText;
	private TextView pointText;
	private TextView deptText;
	private ImageView editIcon;
	private ImageView deleteIcon;
	private ItemClickListener clickListener;

	/**
	 * Index of the row at the last bind, reported with every icon click.
	 */
	private int mPos;

	public SignGroupViewHolder(ViewGroup viewGroup, ItemClickListener listener) {
		super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sign_group_item, viewGroup, false));
		this.clickListener = listener;
	}

	/**
	 * A null or empty list gives the placeholder text. Otherwise the names are joined with commas
	 * and the trailing comma is dropped, so [Sales, HR] gives "Sales,HR".
	 */
	private String departmentNamesText(List<DepartmentInfo> list) {
		if (list == null || list.isEmpty()) {
			return AppUtils.getAppString(R.string.checkin_group_manage_item_dept_name_empty);
		} else {
			StringBuffer sb = new StringBuffer();
			for (DepartmentInfo item : list) {
				sb.append(item.departmentName).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
	}

	/**
	 * Each point shows its alias when that is not blank, and its point name otherwise. The
	 * trailing comma is removed only when something was appended, so an empty list gives "".
	 */
	private String pointNamesText(List<AttendancePoint> list) {
		StringBuilder sb = new StringBuilder();
		for (AttendancePoint item : list) {
			if (!StringUtil.isBlank(item.alias)) {
				sb.append(item.alias);
			} else {
				sb.append(item.pointName);
			}
			sb.append(",");
		}

		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	private void bindClickListeners() {
		deleteIcon.setOnClickListener(this);
		editIcon.setOnClickListener(this);
	}

	@Override
	public void bind(List<ListItem> filteredItems, List<ListItem> allItems,
			int itemIndex) {
		this.mPos = itemIndex;
		ListItem item = filteredItems.get(itemIndex);
		// An item that is not an AttendanceGroup leaves the row's views with their previous text
		// and listeners.
		if (item instanceof AttendanceGroup) {
			AttendanceGroup signGroup = (AttendanceGroup) item;
			// The label is 1-based: index 0 shows the sign group text followed by "1".
			groupIdText.setText(AppUtils.getAppString(R.string.sign_group) + (itemIndex + 1));
			groupNameText.setText(signGroup.getSignGroupName());
			deptText.setText(departmentNamesText(signGroup.getSignDeptList()));
			pointText.setText(pointNamesText(signGroup.getSignPointList()));
			bindClickListeners();
		}
	}

	@Override
	public void initViews(View view) {
		groupIdText = (TextView) view.findViewById(R.id.tv_sign_group_id);
		groupNameText = (TextView) view.findViewById(R.id.tv_sign_group_name);
		deptText = (TextView) view.findViewById(R.id.tv_sign_group_dept);
		pointText = (TextView) view.findViewById(R.id.tv_sign_group_point);
		deleteIcon = (ImageView) view.findViewById(R.id.im_sign_group_del);
		editIcon = (ImageView) view.findViewById(R.id.im_sign_group_edt);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemClick(v, mPos);
		}
	}
}
