/*
 * Renders OrgNode departments as department_tree_item rows, styling each row by its place in the
 * list. Clicks go through DepartmentTreeClickListener to the OnTreeItemClickListener. The first
 * and middle rows use the accent color and the item selector background, and only middle rows show
 * the arrow. The last row uses the primary color on a transparent background. The enabled flag
 * switches clickability of every row layout.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.OrgNode;

import java.util.List;

public class DepartmentTreeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Package-visible so DepartmentTreeClickListener can look up the node at click time. Must be
	 * non-null.
	 */
	List<OrgNode> departments;

	class DepartmentTreeViewHolder {
		TextView nameView;

		ImageView arrowView;

		LinearLayout layoutView;

		public DepartmentTreeViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_depname);
			arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			layoutView = (LinearLayout) convertView.findViewById(R.id.ll_dept_tree_bg);
		}
	}

	private Context context;

	OnTreeItemClickListener treeListener = null;

	private boolean enabled = true;

	public interface OnTreeItemClickListener {
		public void onItemClick(OrgNode organization, int position);
	}

	public void setTreeListener(OnTreeItemClickListener treeListener) {
		this.treeListener = treeListener;
	}

	public DepartmentTreeAdapter(Context context, List<OrgNode> departments) {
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

		DepartmentTreeViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.department_tree_item, parent, false);
			holder = new DepartmentTreeViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentTreeViewHolder) convertView.getTag();
		}

		OrgNode org = departments.get(position);
		// A null node leaves the previous name text in place.
		if (org != null) {
			holder.nameView.setText(org.getName());
		}
		// Position 0 is tested first, so a one-item list gets the first-row style. Example with
		// three nodes: row 0 has no arrow and the accent color, row 1 shows the arrow, and row 2
		// has no arrow, the primary color and a transparent background.
		if (position == 0) {
			holder.arrowView.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.accent_fc5));
			holder.layoutView.setBackgroundResource(R.drawable.selector_navor_horizionlistview_item);
		} else if (position == (this.getCount() - 1)) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.primary_fc1));
			holder.layoutView.setBackgroundResource(R.drawable.transparent_background);
			holder.arrowView.setVisibility(View.GONE);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.accent_fc5));
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.layoutView.setBackgroundResource(R.drawable.selector_navor_horizionlistview_item);
		}
		// Clickable, enabled and focusable are set together on every bind, so a recycled row
		// cannot keep the other state.
		if (enabled) {
			holder.layoutView.setClickable(true);
			holder.layoutView.setEnabled(true);
			holder.layoutView.setFocusable(true);
		} else {
			holder.layoutView.setClickable(false);
			holder.layoutView.setEnabled(false);
			holder.layoutView.setFocusable(false);
		}
		holder.layoutView.setOnClickListener(new DepartmentTreeClickListener(this, position));

		return convertView;
	}
}
