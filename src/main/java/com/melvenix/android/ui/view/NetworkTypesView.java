/*
 * Builds a four-entry chooser from an inflated layout, marks one entry as current and slides its
 * content panel open or shut. Construction inflates the layout, then initLayout finds and labels
 * the four buttons, marks entry 3 and gives each button a click listener that holds this view.
 * setCurrentType restyles all four entries on each call. expand flips the open flag and runs a
 * vertical slide on the content panel, calling the type listener and the animation-end listener
 * around it.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.melvenix.android.util.BottomMarginAnimation.AnimationEndListener;
import com.melvenix.client.R;

/**
 * Drop-down chooser of the network list filter: company (0), community (1), team (2) or all work
 * circles (3). The panel slides down from the title bar and back up.
 */
public class NetworkTypesView extends LinearLayout {

    /**
     * Callbacks of the chooser. onTypesToggle shows or hides the panel's container.
     */
    public interface TypeSelectListener {
        public void onAllSelected();

        public void onTeamSelected();

        public void onCompanySelected();

        public void onCommunitySelected();

        public void onTypesToggle();
    }

    private Context mContext;
    Handler mHandler;
    TypeSelectListener typeListener = null;
    private AnimationEndListener animationEndListener = null;
    /**
     * Starts at 3, so the all entry is marked when initLayout first calls setCurrentType.
     */
    int currentType = 3;
    /**
     * False at first; expand flips it before animating, so isExpanded already reports the new
     * state while the slide is still running.
     */
    private boolean expanded = false;

    private View contentView;
    private TimelineTypeButton companyButton;
    private TimelineTypeButton communityButton;
    private TimelineTypeButton teamButton;
    private TimelineTypeButton allButton;

    public NetworkTypesView(Context context) {
        super(context);
        mContext = context;
        // Inflating into this must come before initLayout, because its findViewById calls look
        // only among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dialog_network_type, this);
        // Only the view built in code is set to fill its parent; the XML constructor keeps the
        // size given by its attributes.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initLayout();
    }

    public NetworkTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_network_type, this);
        initLayout();
    }

    private void initLayout() {
        mHandler = new Handler();
        contentView = findViewById(R.id.dialog_network_type_content);
        companyButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_company);
        communityButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_community);
        teamButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_team);
        allButton = (TimelineTypeButton) findViewById(R.id.dialog_network_type_all);
        companyButton.setText(R.string.menu_left_company);
        communityButton.setText(R.string.menu_left_community);
        teamButton.setText(R.string.menu_left_team);
        allButton.setText(R.string.menu_left_my_team);
        // Gives every entry its normal or selected icon and color before any click.
        setCurrentType(currentType);

        companyButton.setOnClickListener(new CompanyTabClickListener(this));
        communityButton.setOnClickListener(new CommunityTabClickListener(this));
        teamButton.setOnClickListener(new TeamTabClickListener(this));
        allButton.setOnClickListener(new WorkCircleTabClickListener(this));
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    public void setNetworkTypeListener(TypeSelectListener listener) {
        this.typeListener = listener;
    }

    /**
     * Marks the chosen type; values outside 0 to 3 leave every entry unmarked.
     */
    public void setCurrentType(int type) {
        currentType = type;
        // Each line restyles one entry, so a type of 2 marks the team entry and sets the other
        // three to their normal icon and color.
        showSelected(companyButton, type == 0, R.drawable.menu_img_company_normal, R.drawable.menu_img_company_down);
        showSelected(communityButton, type == 1, R.drawable.menu_img_community_normal, R.drawable.menu_img_community_down);
        showSelected(teamButton, type == 2, R.drawable.menu_img_team_normal, R.drawable.menu_img_team_down);
        showSelected(allButton, type == 3, R.drawable.menu_img_all_normal, R.drawable.menu_img_all_down);
    }

    private void showSelected(TimelineTypeButton button, boolean selected, int normalIcon, int selectedIcon) {
        // The text color and the icon both come from the same flag, so the label and icon always
        // agree.
        button.setTextColor(mContext.getResources().getColor(
                selected ? R.color.timeline_types_text_selected : R.color.timeline_types_text_normal));
        button.setIconResource(selected ? selectedIcon : normalIcon);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Opens the panel when closed and closes it when open, sliding over duration ms. Opening shows
     * the container first; closing hides it once the panel is up.
     */
    public void expand(int duration) {
        expanded = !expanded;
        // Copied into a final local so the anonymous listener sees the direction of this run, not
        // a later value of expanded.
        final boolean opening = expanded;
        // When opening, the container is shown before the slide starts, so the panel is visible as
        // it comes down.
        if (opening && typeListener != null) {
            typeListener.onTypesToggle();
        }
        // Offsets are fractions of the content view's own height. Opening moves it from -1 (one
        // height above its place) to 0, and closing moves it from 0 to -1. With a duration of 300
        // the panel travels one full height in 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, opening ? -1f : 0f, Animation.RELATIVE_TO_SELF, opening ? 0f : -1f);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // When closing, the container is hidden only after the panel has slid up, so the
                // upward slide is seen.
                if (!opening && typeListener != null) {
                    typeListener.onTypesToggle();
                }
                // Runs in both directions, and after the toggle callback when closing.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });
        contentView.startAnimation(animation);
    }
}
