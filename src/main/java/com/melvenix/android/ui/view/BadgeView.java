package com.melvenix.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.melvenix.client.R;

/**
 * A label that can be added to any existing {@link View} in Android to
 * indicate something has changed.
 */
public class BadgeView extends TextView {
    // The default background color for badges
    private static final int defaultBadgeColor = Color.parseColor("#f35959");
    /**
     * Both animations are static, so every new badge replaces the pair that all badges share.
     */
    private static Animation fadeInAnimation, fadeOutAnimation;
    // The context this BadgeView is tied to
    private Context context;
    // The view this Badgeview is tied to
    private View target;
    // Defines where on the 'target' view this BadgeView should position itself.
    // Possible values are: top left, top right, bottom left, bottom right,
    // center.
    private int badgePosition;
    // The margin in pixels the BadgeView should have from the target's edge.
    private int horizontalBadgeMargin;
    /**
     * setBadgeMargin(int) keeps this equal to the horizontal margin.
     */
    private int verticalBadgeMargin;
    // The color of the background drawable behind the badge text
    private int badgeBackgroundColor;
    // The default round background drawable, created when first needed.
    private ShapeDrawable backgroundDrawable;
    // Whether the BadgeView is currently shown
    private boolean shown;
    // If targeting a tab within a TabWidget, need to store which tab to target.
    private int targetTabIndex;

    /**
     * With no target, init shows the badge at once with the big dot resource.
     */
    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    /**
     * Constructor -- creates a BadgeView instance and associates it to the
     * 'target' View.
     *
     * @param target  the View to attach this too
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    /**
     * Uses FrameLayout params because attachToView always puts the badge inside a FrameLayout.
     * Margins go only on the edges the badge is anchored to. For example, position 2 with a 5dp
     * margin at density 2.0 gives 10 px from the top and the right.
     */
    private void updateLayoutParams() {
        // set layout params of this BadgeView
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {

            // top left
            case 1:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.setMargins(horizontalBadgeMargin, verticalBadgeMargin, 0, 0);
                break;
            // top right
            case 2:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.setMargins(0, verticalBadgeMargin, horizontalBadgeMargin, 0);
                break;
            // bottom left
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.setMargins(horizontalBadgeMargin, 0, 0, verticalBadgeMargin);
                break;
            // bottom right
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.setMargins(0, 0, horizontalBadgeMargin, verticalBadgeMargin);
                break;
            // center
            case 5:
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 0, 0);
                break;

            // Any code outside 1 to 5 keeps the default FrameLayout gravity and zero margins.
            default:
                break;
        }
        // Only showAnimated calls this. Position or margin changes move a badge only on its next
        // show through that path.
        setLayoutParams(params);
    }

    /**
     * Initializes circular badge view.
     */
    private void init(Context context, View target, int tabIndex) {

        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;
        // apply defaults: top right, 5dp margin
        badgePosition = 2;
        // 5dp, truncated to whole pixels by dipToPixels.
        horizontalBadgeMargin = dipToPixels(5);
        verticalBadgeMargin = horizontalBadgeMargin;
        badgeBackgroundColor = defaultBadgeColor;

        // text view settings
        int paddingPixels = dipToPixels(5);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        // badge fade-in/out animations
        fadeInAnimation = new AlphaAnimation(0, 1);
        // Both animations last 200 ms. Fade-in decelerates and fade-out accelerates.
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        // assume initially hidden
        shown = false;

        // center align text
        setGravity(Gravity.CENTER);

        // With a target, attachToView sets the badge to GONE, matching shown = false above.
        if (this.target != null) {
            attachToView(this.target);
        } else {
            show();
        }
    }

    /**
     * Displays the badge view with animation (if not already visible).
     *
     * @param animate flag to indicate whether the show animation should be
     *                applied.
     */
    private void showAnimated(boolean animate, Animation anim) {

        // The default round drawable is used only when no background is set. A resource set
        // through setBackgroundResource takes precedence. The drawable is built once and reused.
        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = getDefaultBackground();
            }
            setBackgroundDrawable(backgroundDrawable);
        }

        // Rebuilt on every show, so the current position and margins apply.
        updateLayoutParams();

        if (animate) {
            this.startAnimation(anim);
        }
        setVisibility(View.VISIBLE);
        // isShown() reports this flag, not the view's actual visibility.
        shown = true;
    }

    /**
     * Hides the badge view with animation (if not already hidden).
     *
     * @param animate flag to indicate whether the hide animation should be
     *                applied.
     */
    private void hideAnimated(boolean animate, Animation anim) {

        setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        // Cleared whether or not an animation runs.
        shown = false;

    }

    /**
     * Converts dip to its equivalent px value.
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        // The cast truncates. For example, 5dp at density 1.5 is 7.5, which becomes 7 px.
        return (int) px;
    }

    /**
     * Creates a default, round "red dot" for the badge view's background.
     *
     * @return the default badge background drawable
     */
    private ShapeDrawable getDefaultBackground() {

        int r = dipToPixels(8);
        // Eight values: an x and a y radius for each of the four corners. 8dp at density 2.0 gives
        // 16 px.
        float[] radiae = {r, r, r, r, r, r, r, r};

        // Null inset and inner radii give a solid filled shape.
        RoundRectShape r2 = new RoundRectShape(radiae, null, null);
        ShapeDrawable drawable = new ShapeDrawable(r2);
        // The color is fixed when the drawable is created. setBadgeBackgroundColor builds a new
        // drawable for that reason.
        drawable.getPaint().setColor(badgeBackgroundColor);

        return drawable;
    }

    /**
     * Attaches the badge view to the specified target.
     *
     * @param target the View to which the badge should be attached to.
     */
    private void attachToView(View target) {

        // get parent container of target
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Read before any reparenting. The old params are reused so the new container takes the
        // target's place.
        ViewParent viewParent = target.getParent();

        // create a new parent container to hold both target and this badge
        // view.
        FrameLayout parentContainer = new FrameLayout(context);

        // A badge on a TabWidget goes inside the chosen tab's view instead of wrapping the whole
        // widget. The tab view must be a ViewGroup.
        if (target instanceof TabWidget) {

            // handle tab widget special case (so that a badge can be applied to
            // individual tabs)
            target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
            // getTarget() then returns the tab view, not the TabWidget.
            this.target = target;

            ((ViewGroup) target).addView(parentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setVisibility(View.GONE);
            parentContainer.addView(this);

        } else {

            // default behavior
            ViewGroup group = (ViewGroup) viewParent;
            // The index is read before removal so the container goes back into the target's old
            // slot.
            int index = group.indexOfChild(target);

            group.removeView(target);
            group.addView(parentContainer, index, params);

            // swap out the layouts
            parentContainer.addView(target);
            setVisibility(View.GONE);
            parentContainer.addView(this);

            group.invalidate();
        }
    }

    public void showDot() {
        setDot(true);
    }

    /**
     * Margins are given in dip and converted here. With applyMargins false, the badge sits flush
     * with the target's edge.
     */
    public void showDotWithMargins(boolean applyMargins, final int horizontalMarginDP, final int verticalMarginDP) {
        setText("1");
        setBackgroundResource(R.drawable.common_tip_dot_small);
        setTextColor(defaultBadgeColor);
        // The single-argument setTextSize is in sp.
        this.setTextSize(7);
        if (applyMargins)
            setBadgeMargin(dipToPixels(horizontalMarginDP),
                    dipToPixels(verticalMarginDP));
        else
            setBadgeMargin(0);
        showAnimated(false, null);
    }

    /**
     * w and h are raw pixels. This method sets its own centered params and does not go through
     * updateLayoutParams. It shows without animation.
     */
    public void showWithSize(int w, int h) {
        setTextAppearance(context, R.style.AvatarTipsView);
        setBadgePosition(5);
        setBadgeMargin(0);
        setPadding(0, 0, 0, 0);
        setBackgroundColor(context.getResources()
                .getColor(R.color.popup));

        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = getDefaultBackground();
            }
            setBackgroundDrawable(backgroundDrawable);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = w;
        params.height = h;
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * A tip strip w wide and h high along the bottom of the target, e.g. "not active" under an
     * avatar. Sizes are raw pixels; it shows without animation.
     */
    public void showWithTipSize(int w, int h) {
        setTextAppearance(context, R.style.AvatarTipsView);
        setBadgePosition(5);
        setBadgeMargin(0);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setBackgroundColor(context.getResources().getColor(R.color.popup));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        setVisibility(View.VISIBLE);
        shown = true;
    }

    public void showWithRoundBackground(int w, int h) {
        setTextAppearance(context, R.style.AvatarTipsView1);
        setBadgePosition(5);
        setBadgeMargin(0);
        setPadding(0, 0, 0, 0);

        // setBackground is available only from JELLY_BEAN. Older releases use
        // setBackgroundDrawable with the same drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(
                    new RoundedBackgroundDrawable(
                            w, h, context.getResources().getColor(R.color.transparent_white_75percent)
                    )
            );
        } else {
            setBackgroundDrawable(
                    new RoundedBackgroundDrawable(
                            w, h, context.getResources().getColor(R.color.transparent_white_75percent)
                    )
            );
        }

        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = getDefaultBackground();
            }
            setBackgroundDrawable(backgroundDrawable);
        }

        setVisibility(View.VISIBLE);
        shown = true;
    }

    /**
     * badgePadding is in dip and becomes the badge margin, not text padding.
     */
    public void showWithBackgroundResource(int badgePadding, int drawableId) {
        setBackgroundResource(drawableId);
        setTextColor(getResources().getColor(R.color.primary_light_fc6));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setBadgeMargin(dipToPixels(badgePadding));
        showAnimated(false, null);
    }

    /**
     * Shows a small 'dot' badge.
     *
     * @param setTargetCenterAsMargin whether to keep a 5dp margin from the
     *                                target's edge (otherwise no margin)
     */
    public void setDot(boolean setTargetCenterAsMargin) {
        setText("1");
        setBackgroundResource(R.drawable.common_img_new_dot_normal);
        setTextColor(defaultBadgeColor);
        this.setTextSize(7);
        // true gives a 5dp margin, false puts the badge flush with the edge.
        if (setTargetCenterAsMargin)
            setBadgeMargin(dipToPixels(5));
        else
            setBadgeMargin(0);
        showAnimated(false, null);
    }

    /**
     * Returns the background color used to render this BadgeView.
     */
    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    /**
     * Returns position of the badge, relative to the target.
     */
    public int getBadgePosition() {
        return badgePosition;
    }

    /**
     * Returns the horizontal margin, from the target view, in pixels.
     */
    public int getHorizontalBadgeMargin() {
        return horizontalBadgeMargin;
    }

    /**
     * Returns the target view which this badge is attached to.
     */
    public View getTarget() {
        return target;
    }

    /**
     * Returns the vertical margin, from the target view, in pixels.
     */
    public int getVerticalBadgeMargin() {
        return verticalBadgeMargin;
    }

    /**
     * Hides the badge.
     */
    public void hide() {
        hideAnimated(false, null);
    }

    /**
     * Whether this badge is currently visible.
     */
    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Shows the big 'dot' badge with the given margin in dip.
     */
    public void showBigDot(int padding) {
        show(R.drawable.common_tip_dot_big, padding);
    }

    public void showNormalIcon(int padding) {
        show(R.drawable.common_img_new_normal, padding);
    }

    /**
     * Sets the background color used to render this BadgeView. This color will
     * only appear correctly if using the default round shape as a background
     * drawable.
     */
    public void setBadgeBackgroundColor(int color) {
        badgeBackgroundColor = color;
        // The new color appears only on a later show, and only when the view has no other
        // background then.
        backgroundDrawable = getDefaultBackground();
    }

    /**
     * Sets the margin in pixels used to render this BadgeView relative to the
     * target view's edge.
     *
     * @param badgeMargin the new vertical and horizontal margin.
     */
    public void setBadgeMargin(int badgeMargin) {
        horizontalBadgeMargin = badgeMargin;
        verticalBadgeMargin = horizontalBadgeMargin;
    }

    /**
     * Sets the vertical and horizontal margin used to render this BadgeView
     * relative to the target view's edge.
     *
     * @param horizontalBadgeMargin the new horizontal margin.
     * @param verticalBadgeMargin   the new vertical margin.
     */
    public void setBadgeMargin(int horizontalBadgeMargin, int verticalBadgeMargin) {
        this.horizontalBadgeMargin = horizontalBadgeMargin;
        this.verticalBadgeMargin = verticalBadgeMargin;
    }

    /**
     * Sets the position of the badge relative to the target view. Default is
     * top right (2).
     *
     * @param layoutPosition One of:
     *                       <ul>
     *                       <li>1: top left</li>
     *                       <li>2: top right</li>
     *                       <li>3: bottom left</li>
     *                       <li>4: bottom right</li>
     *                       <li>5: center</li>
     *                       </ul>
     */
    public void setBadgePosition(int layoutPosition) {
        // Takes effect on the next show through showAnimated.
        badgePosition = layoutPosition;
    }

    /**
     * Make the badge visible in the UI.
     */
    public void show() {
        show(R.drawable.common_tip_dot_big);
    }

    public void show(int resourceID) {
        // Resets any earlier margin to zero.
        setBadgeMargin(0);
        setBackgroundResource(resourceID);
        showAnimated(false, null);
    }

    public void show(int resourceID, int padding) {
        // padding is in dip and is used as the margin.
        setBadgeMargin(dipToPixels(padding));
        setBackgroundResource(resourceID);
        showAnimated(false, null);
    }
}
