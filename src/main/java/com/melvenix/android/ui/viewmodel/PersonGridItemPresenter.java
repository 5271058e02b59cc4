/*
 * Binds one GridItemState to a cell of the meeting person grid: bindData shows the name, organizer
 * marking, avatar or action icon, badge and mute or hand-up icon, and updateRing draws the volume
 * ring from the state's previous and current volume. The VoiceMeetingPresenter answers who the
 * organizer is and whether host-speak mode is on. initView must run before bindData, and bindData
 * before the volume getters or updateRing, because the views and state are null until then. Taps
 * on the avatar reach the click listener only when the current user is the organizer.
 */
package com.melvenix.android.ui.viewmodel;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.adapter.SearchResultHolder;
import com.melvenix.android.ui.agvoice.CircleProgressView;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.client.R;

import java.util.List;

public class PersonGridItemPresenter extends
        ItemViewHolder<GridItemState> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener clickListener;

    private GridItemState state;
    private VoiceMeetingPresenter meetingInfo;
    private ImageView avatarView;
    private ImageView foregroundView;
    private CircleProgressView volumeView;
    private TextView nameView;
    private BadgeView badgeView;

    public PersonGridItemPresenter(Context context,
                                   VoiceMeetingPresenter voiceMeetingPresenter,
                                   OnItemClickListener itemClickListener) {
        this.context = context;
        this.meetingInfo = voiceMeetingPresenter;
        this.clickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder createInstance() {
        // Each new holder shares the same context, meeting presenter and click listener but gets
        // its own views and state.
        return new PersonGridItemPresenter(context, this.meetingInfo, this.clickListener);
    }

    public int getVolume() {
        return this.state.getVolume();
    }

    public int getPrevVolume() {
        return this.state.getPrevVolume();
    }

    public void updateRing(float value) {
        // prevVolume and volume are the scaled values from GridItemState.updateVolume, e.g. a raw
        // 100 gives 40.
        CircleProgressView.RingData data = new CircleProgressView.RingData(getPrevVolume(), getVolume(), value);
        this.volumeView.refreshDrawData(data);
    }

    @Override
    public void initView(View v) {
        avatarView = (ImageView) v.findViewById(R.id.person_grid_item_avatar);
        foregroundView = (ImageView) v.findViewById(R.id.person_grid_item_avatar_foreground);
        volumeView = (CircleProgressView) v.findViewById(R.id.person_grid_item_avatar_volume_bg);
        nameView = (TextView) v.findViewById(R.id.person_grid_item_name);
        // The badge is attached to the avatar view, so it is created once per holder rather than
        // on each bind.
        badgeView = new BadgeView(context, avatarView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fag_person_grid_item;
    }

    @Override
    public void bindData(List<GridItemState> dataset, int position) {
        // Holders are reused, so the old badge is hidden before the new person's badge is bound;
        // if the person is null, name, avatar and status icon keep their previous values.
        SearchResultHolder.hideBadge(badgeView);
        this.state = dataset.get(position);
        PersonDetail person = state.getPerson();
        if (person != null) {
            nameView.setText(person.name);
            // Organizer names get their own color and a leading icon; others get the normal color
            // and have drawables cleared, which undoes an organizer look left by an earlier bind.
            if (meetingInfo.isOrganizerId(person.id)) {
                nameView.setTextColor(context.getResources().getColor(R.color.voicemeeting_organizer));
                UiHelper.setLeftDrawable(nameView, R.drawable.app_pic_initiator_tip);
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.primary_fc1));
                UiHelper.clearDrawables(nameView);
            }
            avatarView.setTag(person.id);
            SearchResultHolder.bindBadge(badgeView, person);
            // The ids +add and -del mark action cells that show fixed icons instead of a photo.
            if ("+add".equals(person.id)) {
                avatarView.setImageResource(R.drawable.detail_icon_more);
            } else if ("-del".equals(person.id)) {
                avatarView.setImageResource(R.drawable.detail_icon_minus);
            } else {
                String photoUrl = ImageLoaderUtils.appendSpecParam(
                        person.photoUrl, 180);
                ImageLoaderUtils.displayCircle(EContactApplication.getContext(), photoUrl, avatarView);
            }
            updateStatusIcon();
        }
    }

    private void updateStatusIcon() {
        // A muted person shows the hand-up icon only while host-speak mode is on, otherwise the
        // mute icon, and the ring becomes INVISIBLE so it keeps its space. An unmuted person hides
        // the icon with GONE and shows the ring.
        if (state.isMute()) {
            if (this.state.isHandUp() && this.meetingInfo.isHostSpeakMode()) {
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
    public void onClick(View v) {
        // Clicks do nothing unless the current user is the organizer and a listener was given.
        if (meetingInfo.isCurrentUserOrganizer() && clickListener != null) {
            clickListener.onItemClick(v, this.state);
        }
    }

    @Override
    public void onBindFinished() {
        this.avatarView.setOnClickListener(this);
        this.foregroundView.setOnClickListener(this);
    }
}
