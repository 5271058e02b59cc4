/*
 * Binds one checkpoint row of a list: it inflates the row layout, fills alias and address text
 * from a section item's attendance point, and reports clicks and long presses with the row's
 * position to an ItemClickListener. The position is saved in bind and read later by the click
 * callbacks, so bind must run before any click can be reported.
 */
package com.zenleMex.checkin.attendance2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.AttendancePoint;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.listitem.SectionItem;
import com.zenleMex.checkin.viewholder.ListItemViewHolder;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.List;

public class CheckpointViewHolder extends ListItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public View rootView;
    private TextView aliasView;
    private TextView addressView;
    private ItemClickListener clickListener;
    /**
     * Position from the latest bind; both click callbacks report this value.
     */
    private int mPos;


    public CheckpointViewHolder(ViewGroup container, ItemClickListener listener) {
        super(LayoutInflater.from(container.getContext()).inflate(
                R.layout.checkpoint_managment_list_item, container, false));
        clickListener = listener;
    }

    private void bindClickListeners() {
        rootView.setOnClickListener(this);
        rootView.setOnLongClickListener(this);
    }

    @Override
    public void bind(List<ListItem> dataSet, List<ListItem> extSet, int position) {
        mPos = position;
        ListItem listItem = dataSet.get(position);
        if (listItem instanceof SectionItem) {
            SectionItem item = (SectionItem) listItem;
            AttendancePoint section = item.getSection();
            addressView.setVisibility(View.VISIBLE);
            // The alias falls back to the point name when blank, so a point without an alias still
            // shows a title.
            if (!StringUtil.isBlank(section.alias)) {
                aliasView.setText(section.alias);
            } else {
                aliasView.setText(section.pointName);
            }
            // The address falls back to the point name too, so with neither alias nor address both
            // lines show the same name.
            if (!StringUtil.isBlank(section.pointAddress)) {
                addressView.setText(section.pointAddress);
            } else {
                addressView.setText(section.pointName);
            }
            // Listeners are attached on every bind; setting them again replaces the previous ones
            // on the same view.
            bindClickListeners();
        }
    }

    @Override
    public void initViews(View rootView) {
        this.rootView = rootView;
        aliasView = (TextView) this.rootView.findViewById(R.id.tv_setcheckpoint);
        addressView = (TextView) this.rootView.findViewById(R.id.tv_setcheckpoint_remark);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes clicks do nothing.
        if (clickListener != null)
            clickListener.onItemClick(v, mPos);
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null)
            clickListener.onItemLongClick(v, mPos);
        // Returning true consumes the long press, so Android does not deliver a click on release.
        // One press fires only the long-press callback.
        return true;
    }
}
