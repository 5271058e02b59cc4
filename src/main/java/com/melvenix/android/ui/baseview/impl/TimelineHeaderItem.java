/*
 * Drives the timeline header's relay, comment and like tabs: it shows the three counts, marks one
 * tab as selected and passes tab taps on to a TimelineHeaderListener. The constructor selects the
 * comment tab. bindData fills the counts and puts one click listener on each tab layout. The relay
 * and comment listeners call showRelaySelected or showCommentSelected before notifying, while the
 * like listener only notifies. All views come from the TimelineHeaderHolder made in initViews.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;

import com.melvenix.android.model.StatusCounts;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.client.R;

public class TimelineHeaderItem extends BaseView<StatusCounts, TimelineHeaderHolder> {

    /**
     * May be null; each tab listener checks it before calling it.
     */
    TimelineHeaderListener listener = null;

    public TimelineHeaderItem(Context context, View convertView, int position, TimelineHeaderListener listener) {
        super(context, convertView, position);
        this.listener = listener;
        // Needs holder.viewHolder to be set before this line, because showCommentSelected reads
        // its views; comment is the tab selected by default.
        showCommentSelected();
    }

    /**
     * Each show*Selected method sets all three slips and all six texts, so the result does not
     * depend on which tab was selected before. The chosen tab gets a visible slip and the primary
     * text colour, and the other two get hidden slips and the thirdary colour.
     */
    public void showCommentSelected() {
        holder.viewHolder.commentSlip.setVisibility(View.VISIBLE);
        holder.viewHolder.relaySlip.setVisibility(View.GONE);
        holder.viewHolder.likeSlip.setVisibility(View.GONE);
        holder.viewHolder.relayText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.relayTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.commentText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));
        holder.viewHolder.commentTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));
        holder.viewHolder.likeText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.likeTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
    }

    public void showRelaySelected() {
        holder.viewHolder.relaySlip.setVisibility(View.VISIBLE);
        holder.viewHolder.commentSlip.setVisibility(View.GONE);
        holder.viewHolder.likeSlip.setVisibility(View.GONE);
        holder.viewHolder.relayText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));
        holder.viewHolder.relayTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));
        holder.viewHolder.commentText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.commentTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.likeText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.likeTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
    }

    public void showLikeSelected() {
        holder.viewHolder.relaySlip.setVisibility(View.GONE);
        holder.viewHolder.commentSlip.setVisibility(View.GONE);
        holder.viewHolder.likeSlip.setVisibility(View.VISIBLE);
        holder.viewHolder.relayText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.relayTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.commentText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.commentTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_thirdary));
        holder.viewHolder.likeText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));
        holder.viewHolder.likeTipsText.setTextColor(context.getResources().getColor(R.color.common_textcolor_primary));

    }

    /**
     * Sets the counts without changing which tab is selected.
     */
    public View bindData(StatusCounts data) {

        holder.viewHolder.relayText.setText(data.getRelayCount());
        holder.viewHolder.commentText.setText(data.getCommentCount());
        holder.viewHolder.likeText.setText(data.getLikeCount());

        // New listeners are made on each bind; each holds this item and reads its listener field
        // only when tapped.
        holder.viewHolder.relayLayout.setOnClickListener(new HeaderRelayTabListener(this));
        holder.viewHolder.commentLayout.setOnClickListener(new HeaderCommentTabListener(this));
        holder.viewHolder.likeLayout.setOnClickListener(new HeaderLikeTabListener(this));
        return convertView;
    }

    public interface TimelineHeaderListener {
        public void onRelayClick();

        public void onCommentClick();

        public void onLikeClick();
    }

    @Override
    public void initViews(View view) {
        holder.viewHolder = new TimelineHeaderHolder(view);
    }
}
