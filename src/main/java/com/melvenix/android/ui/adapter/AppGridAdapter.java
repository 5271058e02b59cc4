/*
 * Shows a section's apps in a grid, one icon cell per AppInfo, and reports clicks, long clicks and
 * delete taps to a single AppGridListener through the small listener classes that bindItem
 * attaches to each cell. An edit-mode flag decides whether delete buttons appear and whether the
 * last item may be moved by onRangeChanged. onRangeChanged reorders the items list inherited from
 * SectionRecyclerAdapter in place.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;

public class AppGridAdapter extends SectionRecyclerAdapter<AppInfo> implements ListCallback {

    /**
     * Read only while binding; changing it does not notify, so visible cells show the new mode
     * after their next bind.
     */
    private boolean editMode = false;
    public boolean getEditMode()
    {
        return editMode;
    }

    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    /**
     * Moves one item by removing it and reinserting it at the target index. For example, [A,B,C,D]
     * with 0 to 2 gives [B,C,A,D], and in edit mode 3 to 1 gives [A,D,B,C].
     */
    @Override
    public void onRangeChanged(int startPosition, int endPosition) {
        // outside edit mode the last item cannot be moved
        if (this.getEditMode() == false && startPosition == items.size() - 1) {
            return;
        }

        // Negative positions are ignored, so remove and add never receive an index below zero.
        if (startPosition < 0 || endPosition < 0) {
            return;
        }
        AppInfo emotion = null;
        if (startPosition > endPosition) {
            emotion = items.remove(startPosition);
            items.add(endPosition, emotion);
        } else {
            emotion = items.remove(startPosition);
            items.add(endPosition, emotion);
        }

        // Only animates the move and does not rebind cells, so their listeners keep the positions
        // from their last bind.
        notifyItemMoved(startPosition, endPosition);
    }

    @Override
    public void onItemRemoved(int position) {

    }

    public interface AppGridListener{
        void onItemClick(int index, Object emotion);
        void onItemLongClick(int index, Object emotion);
        void onItemDelete(int index, Object emotion);
    }

    AppGridListener listener;
    public void setListener(AppGridListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(EContactApplication.getContext()).inflate(
                R.layout.local_app_normal_section_list_item_v8, null);
        return new WorkAppViewHolder(view);
    }
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, final AppInfo item) {
        if (holder instanceof WorkAppViewHolder) {
            WorkAppViewHolder appHolder = (WorkAppViewHolder) holder;
            // A non-null default drawable id is parsed as an integer resource id and shown
            // directly; a non-numeric value throws NumberFormatException. Otherwise the logo is
            // loaded with the generic app drawable as both placeholder and error image.
            if (item.getDefaultDrawableId() != null) {
                appHolder.appIcon.setImageResource(Integer.parseInt(item
                        .getDefaultDrawableId()));
            } else {
                ImageLoaderUtils.displayMaskedAnimated(EContactApplication.getContext(),
                        item.getAppLogo(), appHolder.appIcon,
                        R.drawable.app_img_app_normal_v8, R.drawable.app_img_app_normal_v8, true);
            }

            appHolder.appName.setText(item.getAppName());
            appHolder.itemView.setOnClickListener(new AppGridClickListener(this, position, item));
            if (editMode) {
                // The cell whose name equals the localized add_application string never shows a
                // delete button, even in edit mode.
                if (item.getAppName().equals(EContactApplication.getContext().getString(R.string.add_application)) == false) {
                    appHolder.localDeleteButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    appHolder.localDeleteButton.setVisibility(View.INVISIBLE);
                }
            } else {
                appHolder.localDeleteButton.setVisibility(View.INVISIBLE);
            }
            // The delete button is set INVISIBLE and keeps its space, while the new badge uses
            // GONE and gives its space up.
            if (item.isNewApp()) {
                appHolder.localNewButton.setVisibility(View.VISIBLE);
            } else {
                appHolder.localNewButton.setVisibility(View.GONE);
            }
            appHolder.localDeleteButton.setOnClickListener(new AppGridDeleteListener(this, position, item));
            appHolder.itemView.setOnLongClickListener(new AppGridLongClickListener(this, position, item));
        }
    }
}
