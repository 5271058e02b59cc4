/*
 * Backs a ListView of LocationInfo entries, marking the selected row with a select icon and, when
 * selectable is on, showing a location icon on each row. setLocations replaces the content and
 * setSelectedIndex moves the mark, and both redraw the list. getView reuses row views through a
 * holder stored as the view tag. The selection is tracked only by position, so it stays on the
 * same index when the list is replaced.
 */
package com.zenleMex.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {

    /**
     * setLocations copies entries into this list rather than keeping the caller's list.
     */
    private List<LocationInfo> locations = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Position of the selected row. It starts at 0, so the first row is marked until changed, and
     * a value outside the list marks no row. Writing it directly skips the redraw that
     * setSelectedIndex triggers.
     */
    public int index = 0;
    private boolean selectable;

    public LocationListAdapter(Context context) {
        locations = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setLocations(List<LocationInfo> locs) {
        // The list is cleared before addAll, so a null argument throws only after the old entries
        // are already gone.
        locations.clear();
        locations.addAll(locs);
        this.notifyDataSetChanged();
    }

    public LocationInfo getLocation(int i) {
        return locations.get(i);
    }

    public void setSelectedIndex(int i) {
        index = i;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int i) {
        return getLocation(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LocationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_location_item, viewGroup, false);
            holder = new LocationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        // Each visibility is set in both branches because a reused view may still carry the
        // previous row's state.
        if (index == i) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }
        if (selectable) {
            holder.locationIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the icon's space out of the row, while the unselected select icon uses
            // INVISIBLE and keeps its space.
            holder.locationIcon.setVisibility(View.GONE);
        }
        LocationInfo info = getLocation(i);
        // For a null entry nothing here is updated, so a reused row keeps its earlier text.
        if (info != null) {
            holder.poiLayout.setVisibility(View.VISIBLE);
            holder.featureText.setText(info.getFeatureName());
            // A null or blank address hides the address line.
            if (StringUtil.isNullOrBlank(info.getAddress())) {
                holder.addressText.setVisibility(View.GONE);
            } else {
                holder.addressText.setVisibility(View.VISIBLE);
                holder.addressText.setText(info.getAddress());
            }
        }
        return convertView;
    }

    private static class LocationViewHolder {
        TextView featureText;
        TextView addressText;
        ImageView locationIcon;
        LinearLayout poiLayout;
        ImageView selectIcon;

        public LocationViewHolder(View view) {
            featureText = (TextView) view.findViewById(R.id.tv_feature);
            addressText = (TextView) view.findViewById(R.id.tv_address);
            locationIcon = (ImageView) view.findViewById(R.id.iv_loc);
            poiLayout = (LinearLayout) view.findViewById(R.id.layout_poi);
            selectIcon = (ImageView) view.findViewById(R.id.select_area);
        }
    }
}
