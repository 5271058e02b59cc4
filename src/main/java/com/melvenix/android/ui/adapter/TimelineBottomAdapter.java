/*
 * Shows a list of Status items, each bound by a BottomListItemBinder. Before each bind, every
 * binder gets the shared OfficeService and the flag as its collapse-details setting. setItems and
 * setAttachmentHelper both redraw the list.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.norvavio.moffice.b.OfficeService;

import com.melvenix.android.model.Status;
import com.melvenix.android.ui.baseview.impl.BottomListItemBinder;
import com.melvenix.client.R;

import java.util.List;

public class TimelineBottomAdapter extends BaseAdapter {
	private Context mContext;

	private List<Status> items;

	private LayoutInflater mInflater;

	private boolean flag;

	public OfficeService attachmentHelper;

	public void setAttachmentHelper(OfficeService attachmentHelper) {
		this.attachmentHelper = attachmentHelper;
		notifyDataSetChanged();
	}

	public TimelineBottomAdapter(Context context, List<Status> items, boolean flag) {
		mContext = context;
		this.items = items;
		this.flag = flag;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BottomListItemBinder itemView = null;
		if (convertView == null) {
			// The binder is stored under the R.id.tag_baseview key rather than the plain tag, and
			// recycled rows read it back from the same key.
			View itemVoew = mInflater.inflate(R.layout.fag_timeline_body_bottom_list_item, null);
			itemView = new BottomListItemBinder(mContext, itemVoew, R.layout.fag_timeline_body_bottom_list_item, false);
			itemVoew.setTag(R.id.tag_baseview, itemView);
		} else {
			itemView = (BottomListItemBinder) convertView.getTag(R.id.tag_baseview);
		}
		// Set on every bind, so rows made before setAttachmentHelper also get the current helper.
		itemView.setWpsCallback(attachmentHelper);
		Status item = items.get(position);
		itemView.setCollapseDetails(flag);
		// The view returned by bindItem becomes the row view.
		return itemView.bindItem(item);
	}

	public void setItems(List<Status> items, boolean flag) {
		this.items = items;
		this.flag = flag;
		notifyDataSetChanged();
	}
}
