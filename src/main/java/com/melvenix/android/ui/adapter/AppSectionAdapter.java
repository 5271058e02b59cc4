/*
 * Lists app sections vertically. A LINK_SECTION config becomes a single text row; any other config
 * becomes a titled block that holds its own four-column RecyclerView of apps, driven by an
 * AppGridAdapter with drag support. Each bind hands the section's apps and the current edit mode
 * to that nested adapter. The nested adapter's item events go through SectionAppCallback to the
 * one AppSectionListener set here. Link rows report taps to itemClickListener2 when it is set.
 */
package com.melvenix.android.ui.adapter;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.emotion.section.EmotionSectionConfig;
import com.melvenix.android.ui.holder.DetailViewHolder;
import com.melvenix.android.ui.holder.SectionViewHolder;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.client.R;

public class AppSectionAdapter extends SectionRecyclerAdapter<EmotionSectionConfig> {


    /**
     * View type numbers for the section block and the link row; 0 stays reserved for the header
     * handled by the base class.
     */
    private final int sortedViewType = 2;

    private final int linkViewType = 3;

    /**
     * Copied into each nested grid adapter on bind, so a change shows only after the sections are
     * rebound.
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

    @Override
    public int getItemViewType(int position) {
        // With a header, list position 1 maps to items index 0. Type 0 is returned only for the
        // header row.
        int dataPosition = getHeaderView() != null ? position - 1 : position;

        if (getHeaderView() != null && position == 0) {
            return 0;
        } else if (items!=null && items.get(dataPosition).sectionType == EmotionSectionConfig.SectionType.LINK_SECTION) {
            return linkViewType;
        }else{
            return sortedViewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case sortedViewType:
                view = LayoutInflater.from(EContactApplication.getContext()).inflate(
                        R.layout.local_app_sorted_list_item_v8, null);
                holder = new SectionViewHolder(view);

                SectionViewHolder viewHolder = (SectionViewHolder) holder;
                viewHolder.sectionList.getLayoutParams().width = DisplayUtils.getScreenWidth(EContactApplication.getContext())
                ;
                // Each section holder owns one grid adapter, created here. bindItem fetches it
                // again through getAdapter, so a recycled holder reuses it instead of building a
                // new one.
                AppGridAdapter gridAdapter = new AppGridAdapter();
                // Four spans, orientation 1 (vertical), not reversed. The layout manager is set
                // before setAdapter, so the base class's onAttachedToRecyclerView finds a
                // GridLayoutManager and installs the header span lookup.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(EContactApplication.getContext(), 4, 1, false);
                viewHolder.sectionList.setLayoutManager(gridLayoutManager);
                viewHolder.sectionList.requestFocus();
                viewHolder.sectionList.setItemAnimator(new DefaultItemAnimator());
                viewHolder.sectionList.setAdapter(gridAdapter);

                // The drag callback wraps the same grid adapter that the touch helper's list
                // displays.
                TagDragCallback callback = new TagDragCallback(gridAdapter);
                ItemTouchHelper help = new ItemTouchHelper(callback);
                help.attachToRecyclerView(viewHolder.sectionList);
                viewHolder.itemTouchHelper = help;
                break;
            case linkViewType:
                view = LayoutInflater.from(EContactApplication.getContext()).inflate(
                        R.layout.local_app_section_link_item, parent, false);
                holder = new DetailViewHolder(view);
                break;
        }
        // Any view type other than the two above leaves holder null.
        return holder;
    }

    public interface AppSectionClickListener{
        void onSectionItemClick(int index, EmotionSectionConfig sectionConfig);
        void onSectionMoreClick(int index, EmotionSectionConfig sectionConfig);
    }

    public interface AppSectionListener{
        void onItemClick(int index, Object emotion);
        void onItemLongClick(int index, Object emotion);
        void onItemDelete(int index, Object emotion, AppGridAdapter adapter);
    }

    AppSectionClickListener itemClickListener2;
    AppSectionListener callback;
    public void setCallback(AppSectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, final EmotionSectionConfig item) {
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            RelativeLayout.LayoutParams paras = (RelativeLayout.LayoutParams) sectionViewHolder.sectionList.getLayoutParams();

            // The horizontal margin is the width left after four 48dp icons, divided into 10 equal
            // parts (4 + 2*3). For example, a 1080px screen where 48dp maps to 144px gives (1080 -
            // 576) / 10 = 50px on each side.
            int rs = (DisplayUtils.getScreenWidth(EContactApplication.getContext())
                    - DisplayUtils.dip2px(EContactApplication.getContext(), 48) * 4)
                    / (4 + 2*3);

            // NORMAL_MODE uses a 17dp top margin and SORTED_MODE 12dp, both with 12dp at the
            // bottom. Other modes keep whatever margins the params already hold. The tag layout is
            // hidden in every mode.
            if (item.displayMode == EmotionSectionConfig.DisplayMode.NORMAL_MODE) {
                sectionViewHolder.tagLayout.setVisibility(View.GONE);
                paras.setMargins(rs, DisplayUtils.dip2px(EContactApplication.getContext(), 17), rs, DisplayUtils.dip2px(EContactApplication.getContext(), 12));

            } else if(item.displayMode == EmotionSectionConfig.DisplayMode.SORTED_MODE){
                sectionViewHolder.tagLayout.setVisibility(View.GONE);
                paras.setMargins(rs, DisplayUtils.dip2px(EContactApplication.getContext(), 12), rs, DisplayUtils.dip2px(EContactApplication.getContext(), 12));
            } else
            {
                sectionViewHolder.tagLayout.setVisibility(View.GONE);
            }

            sectionViewHolder.sectionName.setText(item.mTag);
            AppGridAdapter gridAdapter = (AppGridAdapter) sectionViewHolder.sectionList.getAdapter();
            // setItems already notifies the grid. Notifying only requests a new layout, so the
            // edit mode and listener set just after are in place before the grid's cells are
            // rebound.
            gridAdapter.setItems(item.apps);
            gridAdapter.notifyDataSetChanged();
            gridAdapter.setEditMode(editMode);
            // A new callback per bind ties delete events to this exact grid adapter, which is
            // passed on to onItemDelete.
            gridAdapter.setListener(new SectionAppCallback(this, gridAdapter));

        } else if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;

            detailViewHolder.detailText.setText(item.subtitle);
            detailViewHolder.contentLayout.setOnClickListener(new SectionItemClickListener(this, position, item));

            // dividerLine is shown for index 0 and hidden for non-zero indexes.
            if (item.mIndex == 0) {
                detailViewHolder.dividerA.setVisibility(View.VISIBLE);
                detailViewHolder.dividerLine.setVisibility(View.VISIBLE);
                detailViewHolder.dividerB.setVisibility(View.VISIBLE);
            }
            else
            {
                detailViewHolder.dividerA.setVisibility(View.VISIBLE);
                detailViewHolder.dividerLine.setVisibility(View.GONE);
                detailViewHolder.dividerB.setVisibility(View.VISIBLE);
            }

            // The close button is hidden, yet it still gets a listener that reports
            // onSectionMoreClick.
            detailViewHolder.closeButton.setVisibility(View.GONE);
            detailViewHolder.closeButton.setOnClickListener(new SectionMoreClickListener(this, position, item));
        }

    }
}
