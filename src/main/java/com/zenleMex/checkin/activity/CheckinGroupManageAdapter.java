/*
 * Holds the attendance groups the manager screen loads page by page and turns each one into a card
 * for a list view. Pages are appended through addItems, and removeItem drops one group without
 * redrawing. Two view types let the list recycle shift cards and fixed cards separately, so a
 * recycled view is only handed back for a group of its own kind.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenleMex.checkin.attendance.AttendanceGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance groups of the group manager. Shift groups show as CheckinGroupManageShiftItemView
 * cards and the others as CheckinGroupManageFixedItemView cards, titled with their 1-based
 * position.
 */
public class CheckinGroupManageAdapter extends BaseAdapter {

    /**
     * These view type ids must stay 0 and 1, inside the range 0 to getViewTypeCount() minus 1 that
     * BaseAdapter requires.
     */
    private static final int TYPE_FIXED = 0;
    private static final int TYPE_SHIFT = 1;

    private final Activity activity;
    private final CheckinGroupManageFixedItemView.FixedItemClickListener fixedItemListener;
    private final CheckinGroupManageShiftItemView.ShiftItemClickListener shiftItemListener;
    /**
     * Private and final, so addItems and removeItem are the only way its contents change.
     */
    private final List<AttendanceGroup> groups = new ArrayList<AttendanceGroup>();

    public CheckinGroupManageAdapter(Activity activity,
                                     CheckinGroupManageFixedItemView.FixedItemClickListener fixedItemListener,
                                     CheckinGroupManageShiftItemView.ShiftItemClickListener shiftItemListener) {
        this.activity = activity;
        this.fixedItemListener = fixedItemListener;
        this.shiftItemListener = shiftItemListener;
    }

    /**
     * Appends a loaded page and redraws. A null list adds nothing.
     */
    public void addItems(List<AttendanceGroup> items) {
        if (items != null) {
            groups.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the caller notifies once it has checked whether the list became empty.
     */
    public void removeItem(AttendanceGroup group) {
        groups.remove(group);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public AttendanceGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when a group above is removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with the isShift test in getView, so that the convertView the list
        // recycles for a position is the kind of card getView builds there.
        return groups.get(position).isShift() ? TYPE_SHIFT : TYPE_FIXED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttendanceGroup group = groups.get(position);
        if (group.isShift()) {
            // The instanceof test also covers a null convertView: a new card is created in that
            // case.
            CheckinGroupManageShiftItemView itemView = convertView instanceof CheckinGroupManageShiftItemView
                    ? (CheckinGroupManageShiftItemView) convertView : new CheckinGroupManageShiftItemView(activity);
            // The listener and group are set on every call, for recycled and new cards alike, so a
            // reused card reports clicks for the group it now shows. Position 0 is titled 1.
            itemView.setOnItemClickListener(shiftItemListener);
            itemView.bind(group, position + 1);
            return itemView;
        }
        CheckinGroupManageFixedItemView itemView = convertView instanceof CheckinGroupManageFixedItemView
                ? (CheckinGroupManageFixedItemView) convertView : new CheckinGroupManageFixedItemView(activity);
        itemView.setOnItemClickListener(fixedItemListener);
        itemView.bind(group, position + 1);
        return itemView;
    }
}
