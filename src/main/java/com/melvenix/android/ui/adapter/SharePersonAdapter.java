/*
 * Shows the people a file is shared with as rows of photo, name and an optional delete icon,
 * reusing each row's holder through the view tag. The list can be replaced through setShares, and
 * a null list gives zero rows. The delete icon appears only for entries whose hasOpened is -1.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class SharePersonAdapter extends BaseAdapter {

    private Context context;
    private List<PersonDetail> shares;
    public String type = "";

    public SharePersonAdapter(Context context, List<PersonDetail> shares) {
        this.context = context;
        this.shares = shares;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view.
     */
    public void setShares(List<PersonDetail> shares) {
        this.shares = shares;
    }

    @Override
    public int getCount() {
        return shares == null ? 0 : shares.size();
    }

    @Override
    public Object getItem(int position) {
        return shares.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public ImageView photo;
        public TextView nameView;
        public ImageView deleteIcon;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.file_shareperson_item, null);
            holder = new ViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_fileshare_name);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.header_person_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PersonDetail pd = shares.get(position);
        // A null entry is shown as a fresh PersonDetail with an empty name, so its other fields
        // take that object's defaults.
        if (pd == null) {
            pd = new PersonDetail();
            pd.name = "";
        }
        holder.nameView.setText(pd.name);
        // Only -1 shows the delete icon. Both branches set the visibility because rows are
        // recycled.
        if(pd.hasOpened==-1){
        	holder.deleteIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.deleteIcon.setVisibility(View.GONE);
        }
        // A size of 180 is appended to the photo URL before loading.
        String imgUrl = ImageLoaderUtils.appendSpecParam(pd.photoUrl, 180);
        ImageLoaderUtils.display(context, imgUrl, holder.photo);

        return convertView;
    }

}
