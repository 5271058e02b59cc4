/*
 * Backs a popup menu list built from TimelineMenuItem entries. An entry that is null or titled
 * "header" becomes a row showing the logged-in user's screen name and rounded avatar. Every other
 * entry shows its title and, if it has one, its drawable. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.ui.baseview.impl.TimelineMenuItem;
import com.melvenix.client.R;

import java.util.ArrayList;

public class PopupMenuAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list passed to the constructor is kept as it is, with no copy.
	 */
	private ArrayList<TimelineMenuItem> mActionItems;

	public PopupMenuAdapter(Context context, ArrayList<TimelineMenuItem> actionItems){
		mContext = context;
		mActionItems = actionItems;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mActionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mActionItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.status_pop_item, null);
			holder = new ViewHolder();
			holder.usernameView= (TextView) convertView.findViewById(R.id.popup_username);
			holder.portraitView= (ImageView) convertView.findViewById(R.id.popup_portrait); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TimelineMenuItem item = mActionItems.get(position);
		// Visibility is reset on every bind because an earlier item without a drawable may have
		// set this recycled view to GONE.
		holder.portraitView.setVisibility(View.VISIBLE);
		/**
		 * 添加第一个item为headerView*/
		if (item == null || item.mTitle.toString().equals("header")) {
			// The user's picture URL gets "&spec=180", and "_roundcorner" is added to form the key
			// of the rounded bitmap. With no callback, only an already loaded bitmap is used;
			// until then the header's picture is left blank.
			UserInfo user = UserPrefs.getUser();
			String profileUrl = user.profileImageUrl + "&spec=180";
			Bitmap data = ImageLoaderUtils.loadBitmap(profileUrl + "_roundcorner", (ImageLoaderUtils.BitmapLoadCallback) null);
			// The user is read from UserPrefs on every header bind, so the name and avatar follow
			// whatever is stored there at the time.
			holder.usernameView.setText(user.screenName);
			if (data != null) {
				holder.portraitView.setImageBitmap(data);
			} else {
				// The image is cleared so a recycled row does not keep another item's picture.
				holder.portraitView.setImageDrawable(null);
			}
		} else {
			holder.usernameView.setText(item.mTitle);
			// An item without a drawable hides the portrait completely rather than leaving an
			// empty slot.
			if (item.mDrawable == null) {
				holder.portraitView.setVisibility(View.GONE);
			} else
				holder.portraitView.setImageDrawable(item.mDrawable);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView usernameView;
		public ImageView portraitView;
	}
}
