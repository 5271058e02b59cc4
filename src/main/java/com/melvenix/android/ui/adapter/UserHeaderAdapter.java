/*
 * Shows task executors as a row of avatar headers, each with a name and a finished mark. Views are
 * inflated once, and their children are cached in a UserHeaderHolder kept in the view tag.
 * Horizontal padding comes from the public itemPadding field, which callers set through
 * setItemPadding. It is applied only when a view is first inflated. A bound entry with no user, or
 * with a user whose id is empty, is drawn as the more icon with name and finish mark hidden.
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

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.util.List;

public class UserHeaderAdapter extends BaseAdapter {

	private Context context;
	private List<TaskInfo.TaskExecutor> users;
    
	public String type = "";
	public int itemPadding;

	public UserHeaderAdapter(Context context, List<TaskInfo.TaskExecutor> users) {
		this.context = context;
		this.users = users;
	}
	
	/**
	 * Takes the screen width minus 30dp, splits it into five columns, subtracts 55dp and halves
	 * the rest. It falls back to 480px when no screen size is known. Example: at 1080px width and
	 * 3x density, (1080-90)/5 = 198, then 198-165 = 33, then 33/2 = 16 with integer division.
	 */
	private int computeItemWidth() {
		int[] sh = DeviceInfo.Screen.getScreenSize();
		int screenWidth = (sh == null || sh.length <= 0) ? 480 : sh[0];

		return (((screenWidth - DeviceInfo.Screen.dpToPx(30)) / 5) - DeviceInfo.Screen.dpToPx(55)) / 2;
	}
	
	public void setUsers(List<TaskInfo.TaskExecutor> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup parent) {
		UserHeaderHolder holder = null;
		View view = arg1;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.user_image_header_item, null);
				holder = new UserHeaderHolder();
				holder.root = view.findViewById(R.id.root);
				holder.portrait = (ImageView) view.findViewById(R.id.portrait);
				holder.finishIcon = (ImageView) view.findViewById(R.id.is_finish_icon);
				holder.screenName = (TextView) view.findViewById(R.id.screen_name);
				holder.portraitLayout = (LinearLayout) view.findViewById(R.id.portraitLayout);
				
				computeItemWidth();
				holder.root.setPadding(itemPadding, 0, itemPadding, 0);
				
				view.setTag(holder);
		} else {
			holder = (UserHeaderHolder) view.getTag();
		}

		// Rows are filled only when the parent holds exactly position children, that is, when this
		// view is next to be appended. For example, with 2 children already attached, only
		// position 2 is bound. Other calls return the view showing whatever it last held.
		if (parent.getChildCount() == position) {
			if (users.get(position) != null
					&& users.get(position).user != null) {
				if (users.get(position).isFinish) {
					holder.finishIcon.setVisibility(View.VISIBLE);
				} else {
					holder.finishIcon.setVisibility(View.GONE);
				}
				holder.screenName.setVisibility(View.VISIBLE);
				holder.screenName.setText(users.get(position).user.screenName);
				// A user with a non-empty id gets a rounded avatar loaded from the profile URL,
				// tagged with 180 and drawn with 90. The holder also records that id.
				if(!CommonUtils.isEmptyOrNull(users.get(position).user.getId())) {
					//非邀请人
					holder.id = users.get(position).user.getId();
					String appendImageUri = ImageLoaderUtils.appendSpecParam(users
	                        .get(position).user.profileImageUrl, 180);
	                ImageLoaderUtils.displayRounded(context, appendImageUri, holder.portrait,
                    R.drawable.common_img_people,false, 90);
				} else {
					//邀请人
                    holder.screenName.setVisibility(View.GONE);
                    holder.portrait.setImageResource(R.drawable.detail_icon_more);
                    holder.finishIcon.setVisibility(View.GONE);
				}
			} else {
				holder.screenName.setVisibility(View.GONE);
				holder.portrait.setImageResource(R.drawable.detail_icon_more);
				holder.finishIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}


	/**
	 * Affects only views inflated after this call; views already created keep their padding.
	 */
	public void setItemPadding(int itemPadding) {
		this.itemPadding = itemPadding;
	}

	/**
	 * Caches the child views of one inflated item so recycling skips the findViewById lookups.
	 */
	public class UserHeaderHolder {
		public View root;
		public ImageView portrait;
		public ImageView finishIcon;
		public TextView screenName;
		public LinearLayout portraitLayout;
		public String id;
	}


}
