/*
 * Supplies list rows for a list of Contact objects. It inflates colleague_list_item only when no
 * recycled view is given, and keeps its views in a ColleagueViewHolder, which wraps the shared
 * MemberViewHolder plus a title header. getView finds or creates the holder and hands it to
 * bindView. bindView fills the avatar, name, department and collect icon, and in title mode the
 * header as well. setColleagues swaps the list, and count and items then come from the new one.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.model.Contact;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

public class ColleagueAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    private List<Contact> colleagues;
    private boolean showTitle = false;

    public ColleagueAdapter(Context context, List<Contact> colleagues, boolean showTitle) {
        this.mContext = context;
        this.colleagues = colleagues;
        this.showTitle = showTitle;
    }

    /**
     * Only replaces the reference and notifies no observers, so rows change once
     * notifyDataSetChanged is called or the adapter is set again.
     */
    public void setColleagues(List<Contact> colleagues) {
        this.colleagues = colleagues;
    }

    @Override
    public int getCount() {
        if (colleagues != null) {
            return colleagues.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (colleagues != null) {
            return colleagues.get(position);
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
        ColleagueViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.colleague_list_item, null);
            holder = new ColleagueViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColleagueViewHolder) convertView.getTag();
        }
        Contact person = colleagues.get(position);
        bindView(holder, person, position);
        return convertView;
    }

    private void bindView(ColleagueViewHolder holder, Contact contact, int position) {
        String person_name = contact.name;
        String person_department = contact.department;

        holder.id = contact.id;

        // Both branches set the avatar, so a recycled row never keeps the previous contact's
        // picture. An empty URL goes straight to the placeholder instead of through the loader.
        if (StringUtils2.isNotEmpty(contact.ProfileImageURL)) {
            String imgUrl = ImageLoaderUtils.appendSpecParam(contact.ProfileImageURL, 180);
            ImageLoaderUtils.display(mContext, imgUrl, holder.memberHolder.avatarView, R.drawable.common_img_userpic_normal);
        } else {
            holder.memberHolder.avatarView.setImageResource(R.drawable.common_img_userpic_normal);
        }
        holder.memberHolder.rightIconView.setVisibility(contact.collect ? View.VISIBLE : View.GONE);
        holder.memberHolder.nameView.setText(person_name);

        // The literal text "null" is treated like an empty department, so it is never shown.
        if (StringUtils2.isNotEmpty(person_department) && !"null".equals(person_department)) {
            holder.memberHolder.departmentView.setText(person_department);
        } else {
            holder.memberHolder.departmentView.setText("");
        }

        // Runs after the collect icon was set above, so in title mode the icon is always hidden
        // whatever contact.collect holds. The header is forced visible on position 0, and later
        // rows hide it when isProtected is true. For example, a contact at position 3 with
        // isProtected true shows no header. When showTitle is false the title views are not
        // touched.
        if (showTitle) {
            holder.memberHolder.rightIconView.setVisibility(View.GONE);

            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(contact.stort);
            if (position == 0) {
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(contact.isProtected == true ? View.GONE : View.VISIBLE);
            }
        }
    }

    private class ColleagueViewHolder {
        MemberViewHolder memberHolder;
        LinearLayout titleLayout;
        TextView title;
        String id;

        public ColleagueViewHolder(View convertView) {
            titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
            title = (TextView) convertView.findViewById(R.id.title);
            memberHolder = new MemberViewHolder(convertView);
        }
    }

}
