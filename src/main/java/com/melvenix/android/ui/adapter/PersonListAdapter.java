/*
 * Lists UserInfo entries as rows with an avatar, screen name and department. Creating the row view
 * and looking up its holder are left to MemberViewHolder. The list passed in is used directly and
 * must not be null.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

import java.util.List;

public class PersonListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<UserInfo> persons;
    private Context mContext;

    public PersonListAdapter(Context context, List<UserInfo> persons) {
        this.persons = persons;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is passed in and the view returned here becomes the row, so a new row
        // is created only when MemberViewHolder needs one.
        convertView = MemberViewHolder.inflateIfNeeded(mContext, convertView);
        MemberViewHolder holder = MemberViewHolder.getHolder(convertView);

        UserInfo model = persons.get(position);
		// A thumbnail spec is appended to the profile URL before loading, with the default user
		// picture as the placeholder.
		String url = ImageLoaderUtils.appendThumbnailSpec(model.profileImageUrl);
		ImageLoaderUtils.display(mContext, url, holder.avatarView,
				R.drawable.common_img_userpic_normal);
        holder.nameView.setText(model.screenName);
        String department = model.department;

        // An empty department hides its view. The other branch sets it VISIBLE explicitly because
        // a recycled row may have hidden it.
        if (StringUtils3.isEmpty(department)) {
            holder.departmentView.setVisibility(View.GONE);
        } else {
            holder.departmentView.setVisibility(View.VISIBLE);
            holder.departmentView.setText(department);
        }

        return convertView;
    }

}
