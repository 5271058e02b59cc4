/*
 * Binds a contact to a grid cell: name, organizer highlight, badge, avatar and a mute or
 * raised-hand overlay. bind reads the ContactItem at the position and asks the click listener for
 * the 'creator' account and, for muted selected members, for 'hostMode'. Clicks on the avatar or
 * its overlay report the stored position to onItemClick.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenleMex.checkin.listitem.ContactItem;
import com.zenleMex.checkin.listitem.ListItem;
import com.zenleMex.checkin.model.user.UserProfile;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.SearchResultHolder;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.ui.agvoice.CircleProgressView;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.List;

public class PersonGridViewHolder extends ListItemViewHolder implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemClick(v, mPos);
        }
    }

    private ImageView avatarView;
    private ImageView foregroundView;
    private CircleProgressView volumeView;
    private TextView nameView;
    private BadgeView badgeView;
    private ItemClickListener itemListener;
    private ContactItem memberItem;
    private int mPos;
    private Context activity;

    public PersonGridViewHolder(Activity activity, ViewGroup parent, ItemClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fag_person_grid_item, parent, false));
        this.activity = activity;
        itemListener = listener;
    }


    @Override
    public void initViews(View v) {
        avatarView = (ImageView) v.findViewById(R.id.person_grid_item_avatar);
        foregroundView = (ImageView) v.findViewById(R.id.person_grid_item_avatar_foreground);
        volumeView = (CircleProgressView) v.findViewById(R.id.person_grid_item_avatar_volume_bg);
        nameView = (TextView) v.findViewById(R.id.person_grid_item_name);
        badgeView = new BadgeView(v.getContext(), avatarView);
        // Lets code that holds only the item view get back to this holder.
        v.setTag(this);
    }

    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        foregroundView.setOnClickListener(this);
    }

    /**
     * A muted member shows a hand-up icon when selected in host mode and a mute icon otherwise,
     * and volumeView turns INVISIBLE so it keeps its space. An unmuted member hides the overlay
     * and shows volumeView.
     */
    private void updateStatusIcon() {
        if (memberItem.isMute()) {
            // hostMode is fetched only when the member is selected; the listener must then return
            // a Boolean, since null fails to unbox.
            if (memberItem.isSelected() && (boolean)itemListener.getParameter("hostMode")) {
                foregroundView.setImageResource(R.drawable.agora_handup_small);
                foregroundView.setVisibility(View.VISIBLE);
                volumeView.setVisibility(View.INVISIBLE);
            } else {
                foregroundView.setImageResource(R.drawable.agora_mute_small);
                foregroundView.setVisibility(View.VISIBLE);
                volumeView.setVisibility(View.INVISIBLE);
            }
        } else {
            foregroundView.setVisibility(View.GONE);
            volumeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bind(List<ListItem> filteredItems, List<ListItem> allItems, int position) {
        // Clears any badge left from an earlier bind of this recycled cell.
        SearchResultHolder.hideBadge(badgeView);
        final ListItem item = filteredItems.get(position);
        mPos = position;
        if (item instanceof ContactItem) {
            memberItem = (ContactItem) item;
            UserProfile profile = memberItem.getContact();
            // Without a profile, the cell's views are not updated.
            if (profile != null) {
                // The current user is shown with the 'me' string instead of their name.
                if (!CurrentUser.get().isCurrentMe(profile.account)) {
                    nameView.setText(profile.user.name);
                } else {
                    nameView.setText(R.string.me);
                }
                // The listener must return a non-null String for 'creator', which is compared with
                // the account ignoring case.
                String creator = (String) itemListener.getParameter("creator");
                if (creator.equalsIgnoreCase(profile.account)) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.voicemeeting_organizer));
                    UiHelper.setLeftDrawable(nameView, R.drawable.app_pic_initiator_tip);
                } else {
                    nameView.setTextColor(activity.getResources().getColor(R.color.primary_fc1));
                    UiHelper.clearDrawables(nameView);
                }
                avatarView.setTag(profile.account);
                SearchResultHolder.bindBadge(badgeView, profile.user);
                // The accounts '+add' and '-del' get fixed add and minus icons instead of a loaded
                // photo.
                if ("+add".equals(profile.account)) {
                    avatarView.setImageResource(R.drawable.detail_icon_more);
                } else if ("-del".equals(profile.account)) {
                    avatarView.setImageResource(R.drawable.detail_icon_minus);
                } else {
                    // Requests the photo with a size parameter of 180 and displays it as a circle.
                    String url = ImageLoaderUtils.appendSpecParam(profile.user.photoUrl, 180);
                    ImageLoaderUtils.displayCircle(EContactApplication.getContext(), url, avatarView);
                }
                updateStatusIcon();
                // Click listeners are set on each bind and report mPos.
                bindClickListeners();
            }

        }
    }
}
