/*
 * Lists InvitedPhone entries as rows that show only each name, inflating the row layout through
 * the context's inflater service when no view is recycled.
 */
package com.dornemex.eas.eclite.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.InvitedPhone;

import java.util.List;

public class ContactChooseAdapter extends BaseAdapter {
    private Context context;
    private List<InvitedPhone> contacts;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return null == contacts ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(null == convertView){
            LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so it is not attached here.
            convertView = factory.inflate(R.layout.eclite_phone_contact_choose_item, null);
        }
        
        // The name view is looked up again on every call, for recycled views too.
        TextView screen_name = (TextView) convertView.findViewById(R.id.screen_name);

        screen_name.setText(contacts.get(position).getName());
        return convertView;
    }

}
