/*
 * Binds a list of TimelineMenuItem entries to drawer rows, each with a title, an icon, an unread
 * badge and a "new" mark shown only on the settings entry while AppSettings reports it. Rows reuse
 * their holder through the view tag. Each row's view id is set to the item's icon resource, so the
 * row's id tells which menu entry it shows.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseAdapter {

	private ArrayList<TimelineMenuItem> mActionItems;
	private Context mContext;
	private LayoutInflater mInflater;

	public DrawerMenuAdapter(Context context, ArrayList<TimelineMenuItem> actionItems) {
		this.mContext = context;
		this.mActionItems = actionItems;
		// The inflater is looked up once here and reused for every new row in getView.
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null; it is read directly.
		return this.mActionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mActionItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private TextView title;
		private ImageView portrait;
		private ImageView newMark;
		private View unreadLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drawercontent_lisitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.drawercontent_title);
			holder.portrait = (ImageView) convertView.findViewById(R.id.drawercontent_portrait);
			holder.unreadLayout = convertView.findViewById(R.id.drawercontent_fl_unreadcount);
			holder.newMark = (ImageView) convertView.findViewById(R.id.setting_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TimelineMenuItem item = mActionItems.get(position);
		holder.title.setText(item.mTitle);
		holder.portrait.setImageDrawable(item.mDrawable);
		// The settings entry is recognised by its icon resource. The mark is set to GONE in every
		// other branch because a recycled row may still show it.
		if (item.iconRes == R.drawable.menu_img_setting_normal) {
			if (AppSettings.isDrawerContentUnlockNew()) {
				holder.newMark.setVisibility(View.VISIBLE);
			} else {
                holder.newMark.setVisibility(View.GONE);
            }
		} else {
            holder.newMark.setVisibility(View.GONE);
        }

		// The badge is cached in the unread layout's tag, so each row view gets only one badge.
		BadgeView bv = (BadgeView) holder.unreadLayout.getTag();
		if (bv == null) {
			bv = new BadgeView(mContext, holder.unreadLayout);
			bv.setBadgePosition(5);
			holder.unreadLayout.setTag(bv);
		}

		if (item.count > 0) {
			// Counts above 99 show as "99+", e.g. 250 gives "99+".
			bv.setText(item.count > 99 ? "99+" : String.valueOf(item.count));
			bv.show();
		} else {
            bv.hide();
        }
		// The row's id becomes the item's icon resource, so the same id follows the item whichever
		// position it occupies.
		convertView.setId(item.iconRes);
		return convertView;
	}
}
