/*
 * Lists OrgNode departments as department_select_bottom_item rows that show only the department
 * name. Rows are recycled through a DepartmentSelectViewHolder kept in the view's tag, and each
 * bind attaches a new DepartmentSelectClickListener to the row layout. Count and items are read
 * straight from the list given to the constructor, so that list must be non-null.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.List;

public class DepartmentSelectAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<OrgNode> departments;

	/**
	 * Caches the name label and the row's background layout, so findViewById runs only when a row
	 * is first inflated.
	 */
	class DepartmentSelectViewHolder {
		TextView nameView;

		LinearLayout layoutView;

		public DepartmentSelectViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_depname);
			layoutView = (LinearLayout) convertView.findViewById(R.id.ll_dept_tree_bg);
		}
	}

	private Context context;

	private DepartmentSelectCallback holderSlot = null;

	private boolean enabled = true;

	public interface DepartmentSelectCallback {
	}

	public DepartmentSelectAdapter(Context context, List<OrgNode> departments) {
		super();
		this.context = context;
		this.departments = departments;
		mInflater = LayoutInflater.from(this.context);
	}


	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DepartmentSelectViewHolder holder;

		if (convertView == null) {
			// Passing the parent with false applies the parent's layout parameters without
			// attaching the view; the list view attaches the returned row itself.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.department_select_bottom_item, parent,
					false);
			holder = new DepartmentSelectViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentSelectViewHolder) convertView.getTag();
		}

		OrgNode org = departments.get(position);
		// With a null node or a blank name the text is cleared, so a recycled row shows an empty
		// label.
		if (org != null && !StringUtil.isNullOrBlank(org.getName())) {
			holder.nameView.setText(org.getName());
		} else {
			holder.nameView.setText("");
		}
		holder.layoutView.setOnClickListener(new DepartmentSelectClickListener(this));

		return convertView;
	}
}
