/*
 * Shows OrgNode departments in department_select_item rows, each with a name, an optional person
 * count, an arrow for non-leaf nodes and a check icon. The check state comes from the
 * checkedDepartments list in multi-select mode or from the package-visible selectedPosition in
 * single-select mode. A non-blank selectedId overrides both. Each bind attaches fresh
 * DepartmentCheckCheckListener and DepartmentCheckRowListener instances. These record the clicked
 * position in selectedPosition and forward the event to the OnItemSelectListener.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DepartmentCheckAdapter extends BaseAdapter {

	private Context mContext;

	private List<OrgNode> departments;
	OnItemSelectListener itemListener;
	/**
	 * -1 means nothing is selected. The two click listeners write it, and setDepartments resets
	 * it.
	 */
	int selectedPosition = -1;
	private String selectedId;
	private boolean multiSelect = false;
	private ArrayList<OrgNode> checkedDepartments;

	public class DepartmentCheckViewHolder {
		TextView nameView;
		TextView countView;
		ImageView checkIcon;
		ImageView arrowIcon;
	}

	public DepartmentCheckAdapter(Context context, boolean multiSelect,
			ArrayList<OrgNode> checkedDepartments) {
		this.mContext = context;
		this.multiSelect = multiSelect;
		this.checkedDepartments = checkedDepartments;
	}

	/**
	 * When a different list is already held, its contents are replaced in place, so the held list
	 * object stays the same; in that case the argument must be non-null. Otherwise the argument
	 * itself is adopted. Any previous single selection is cleared.
	 */
	public void setDepartments(List<OrgNode> departments) {
		if (this.departments != null && this.departments != departments) {
			this.departments.clear();
			this.departments.addAll(departments);
		} else {
			this.departments = departments;
		}

		this.selectedPosition = -1;
	}

	public void setItemListener(OnItemSelectListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		if (departments != null) {
			return departments.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (departments != null) {
			return departments.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentCheckViewHolder holder = null;

		OrgNode node = departments.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.department_select_item, null);
			holder = new DepartmentCheckViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.common_member_item_tv_name);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.common_member_item_iv_check);
			holder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.common_member_item_iv_righticon);
			holder.countView = (TextView) convertView
					.findViewById(R.id.common_org_item_tv_count);
			convertView.setTag(R.id.common_member_it, position);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentCheckViewHolder) convertView.getTag();
		}

		String departmentId = node.id;
		String parentId = node.parentId;
		String organizationName = node.name;
		boolean isLeaf = node.isLeaf;
		String count = node.personCount;

		if (!StringUtil.isNullOrBlank(organizationName)) {
			holder.nameView.setText(organizationName.trim());
		} else {
			holder.nameView.setText("");
		}

		if (StringUtil.isNullOrBlank(count)) {
			holder.countView.setVisibility(View.GONE);
		} else {
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(count);
		}
		
		holder.arrowIcon.setVisibility(isLeaf ? View.INVISIBLE : View.VISIBLE);
		// The position is stored under a second tag key and read back, so idx always equals
		// position here.
		convertView.setTag(R.id.common_member_it, position);
		int idx = Integer.parseInt(String.valueOf(convertView
				.getTag(R.id.common_member_it)));

		// In multi-select mode a row counts as checked only when some entry matches it on both id
		// and name. With a null checkedDepartments the icon is left as it was.
		if (multiSelect) {
			if (checkedDepartments != null) {
				boolean selected = false;
				for (int i = 0; i < checkedDepartments.size(); i++) {
					if (checkedDepartments.get(i).getId()
							.equals(node.getId())
							&& checkedDepartments.get(i).getName()
									.equals(node.getName())) {
						selected = true;
						break;
					}
				}
				if (selected) {
					holder.checkIcon
							.setImageResource(R.drawable.common_select_check);
				} else {
					holder.checkIcon
							.setImageResource(R.drawable.common_select_uncheck);
				}
			}
		} else {
			// Example: after a click on row 2, selectedPosition is 2, so row 2 shows the check and
			// every other row shows the uncheck icon. No icon changes until rows are bound again.
			if (selectedPosition != -1) {
				if (selectedPosition == idx) {
					holder.checkIcon
							.setImageResource(R.drawable.common_select_check);
				} else {
					holder.checkIcon
							.setImageResource(R.drawable.common_select_uncheck);
				}
			} else {
				holder.checkIcon
						.setImageResource(R.drawable.common_select_uncheck);
			}
		}

		// Runs last, so a non-blank selectedId decides the icon for every row and replaces the
		// result of either mode above.
		if (!StringUtil.isNullOrBlank(selectedId)) {
			if (node.id.equals(selectedId)) {
				holder.checkIcon
						.setImageResource(R.drawable.common_select_check);
			} else {
				holder.checkIcon
						.setImageResource(R.drawable.common_select_uncheck);
			}
		}

		// Both listeners capture this bind's position and node, so a recycled view always reports
		// the row it currently shows.
		holder.checkIcon
				.setOnClickListener(new DepartmentCheckCheckListener(this,
						position, node));
		convertView
				.setOnClickListener(new DepartmentCheckRowListener(this,
						position, node, isLeaf));
		return convertView;
	}

	/**
	 * Callbacks for a click on the whole row, with the node's leaf flag, and for a click on the
	 * check icon.
	 */
	public interface OnItemSelectListener {
		public void onItemClicked(OrgNode organization, boolean leaf);

		public void onCheckClicked(OrgNode organization);
	}

}
