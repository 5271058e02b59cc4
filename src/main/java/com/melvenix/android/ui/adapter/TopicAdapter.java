/*
 * Lists topics from the items held by BaseListAdapter. Each name is shown wrapped in # signs, and
 * the row also keeps the topic id and the plain name.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.android.model.Topic;
import com.melvenix.client.R;

public class TopicAdapter extends BaseListAdapter<Topic> {

	/**
	 * 功    能：#话题建
	 */
	public static class ViewHolder {
		public TextView nameView;
		public String  topicId;
	}

	public TopicAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.topic_view_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The holder keeps the id, and the name view's tag keeps the plain name, so code holding
		// the row can read both without removing the # marks.
		viewHolder.topicId = items.get(position).getId();
		viewHolder.nameView.setTag(items.get(position).getName());
		// For example, the name "news" is shown as "#news#".
		viewHolder.nameView.setText("#" + items.get(position).getName() + "#");

		return convertView;
	}

}
