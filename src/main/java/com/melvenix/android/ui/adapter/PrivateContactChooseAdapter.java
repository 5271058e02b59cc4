/*
 * Shows contact avatars for a contact picker, one per UserInfo. getView reuses rows through a
 * ViewHolder kept in the view's tag. It shows the contact's rounded portrait, or a placeholder
 * when the entry is null or has no id.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

import java.util.List;

/**
* 选择联系人适配器
*/
public class PrivateContactChooseAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<UserInfo> contacts;
    private Context context;
    public  String type = "";
    public class ViewHolder {
        public ImageView avatar;
        public String id;
    }

    public PrivateContactChooseAdapter(Context context, List<UserInfo> list) {
        this.context = context;
        this.contacts = list;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged to redraw the list.
     */
    public void setContacts(List<UserInfo> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return this.contacts == null ? 0 : this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a new row is inflated and given a holder; a recycled row carries its holder in its
        // tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.private_contact_choose_header_item, null);

            holder = new ViewHolder();

            holder.avatar = (ImageView) convertView.findViewById(R.id.portrait);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Setting the placeholder in the else branch keeps a recycled row from showing the
        // previous contact's portrait.
        if (contacts.get(position) != null && StringUtils2.isNotEmpty(this.contacts.get(position).getId())) {

            holder.id = this.contacts.get(position).getId();
            String avatarurl = ImageLoaderUtils.appendSpecParam(
                    this.contacts.get(position).profileImageUrl,180);
            ImageLoaderUtils.displayRounded(context,avatarurl, holder.avatar,R.drawable.common_img_userpic_normal,false,90);

        } else {
            holder.avatar.setImageResource(R.drawable.select_head_null_small);
        }

        return convertView;
    }
}
