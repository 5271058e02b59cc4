/*
 * A full-screen overlay that walks the user through a four-step tutorial on raising a hand and
 * speaking in a voice meeting. init inflates the layout, sizes three spacers, builds a looping
 * pointer animation and a pulse animator whose updates go to GuideViewAnimationListener, and
 * starts the view hidden. show starts the animations and draws the current step. Taps on the
 * avatars move the steps forward, "again" returns to the first step, and ok or close call close,
 * which stops the animations, hides the view and notifies the dismiss listener. close never resets
 * the step, so a later show resumes where the user stopped.
 */
package com.melvenix.android.ui.model;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.agvoice.CircleProgressView;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.client.R;

/**
 * 音频引导View
 */

public class VoiceGuideView extends FrameLayout implements View.OnClickListener {

    /**
     * One Animation instance is shared by both pointers; applyState starts it on the pointer for
     * the current step and clears it on the other.
     */
    private Animation pointerAnimation;


    /**
     * Tutorial steps, moved forward only by onClick: avatar1 goes from STATE_1 to STATE_2, avatar2
     * from STATE_2 to STATE_3, and avatar1 from STATE_3 to STATE_4.
     */
    private enum GuideState {
        STATE_1,
        STATE_2,
        STATE_3,
        STATE_4
    }

    /**
     * Set to STATE_1 in init and changed only in onClick.
     */
    private GuideState currentState;
    private Context mContext;

    private TextView tipText1;
    private TextView tipText2;
    private TextView tipAgain;
    private TextView tipOk;

    private ImageView avatar1;
    private ImageView avatar2;
    private ImageView pointer1;
    private ImageView pointer2;

    /**
     * Spacers whose widths init computes, so the two avatar slots are spread evenly across the
     * screen.
     */
    private View space1;
    private View space2;
    private View space3;

    private RelativeLayout person1Layout;
    private RelativeLayout person2Layout;

    private CircleProgressView ring1;
    private CircleProgressView ring2;


    /**
     * Loops from 0 to 1 and back over 350 ms per leg, without end, from show until close cancels
     * it.
     */
    private ValueAnimator pulseAnimator;

    /**
     * 消失监听器
     */
    public interface OnDismissListener {
        /**
         * 消失监听事件
         */
        void onDismiss();
    }

    /**
     * Called at the end of close; null means no one is told.
     */
    private OnDismissListener dismissListener;

    public VoiceGuideView(Context context) {
        super(context);
        init(context);
    }

    public VoiceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every branch sets the visibility of both tips, both pointers, both rings and the again and
     * ok buttons, so these depend only on the target step. The bottom-alignment rule of the two
     * person layouts changes only in STATE_1 and STATE_4, so STATE_2 and STATE_3 keep the rule
     * left by the step before.
     */
    private void applyState(GuideState tmpState) {

        switch (tmpState) {
            case STATE_1:
                tipText1.setVisibility(VISIBLE);
                tipText1.setText(R.string.voicemeeting_tip_xxxhandup);
                tipText2.setVisibility(INVISIBLE);
                pointer1.setVisibility(VISIBLE);
                pointer1.startAnimation(pointerAnimation);
                pointer2.setVisibility(INVISIBLE);
                pointer2.clearAnimation();
                ring1.setVisibility(INVISIBLE);
                ring2.setVisibility(INVISIBLE);
                tipAgain.setVisibility(GONE);
                tipOk.setVisibility(GONE);
                avatar1.setImageResource(R.drawable.agora_female_handup);
                avatar2.setImageResource(R.drawable.agora_male_mute);

                // Re-applying the changed params through setLayoutParams requests a new layout, so
                // the pinned position shows.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) person1Layout.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                person1Layout.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) person2Layout.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                person2Layout.setLayoutParams(layoutParams2);
                break;
            case STATE_2:
                tipText2.setVisibility(VISIBLE);
                tipText1.setVisibility(INVISIBLE);
                pointer1.setVisibility(INVISIBLE);
                pointer1.clearAnimation();
                pointer2.setVisibility(VISIBLE);
                pointer2.startAnimation(pointerAnimation);
                ring1.setVisibility(VISIBLE);
                ring2.setVisibility(INVISIBLE);
                tipAgain.setVisibility(GONE);
                tipOk.setVisibility(GONE);
                avatar1.setImageResource(R.drawable.agora_female_speak);
                avatar2.setImageResource(R.drawable.agora_male_mute);
                break;
            case STATE_3:
                tipText1.setVisibility(VISIBLE);
                tipText1.setText(R.string.voicemeeting_tip_xxxnoise);
                tipText2.setVisibility(INVISIBLE);
                pointer1.setVisibility(VISIBLE);
                pointer1.startAnimation(pointerAnimation);
                pointer2.setVisibility(INVISIBLE);
                pointer2.clearAnimation();
                ring1.setVisibility(VISIBLE);
                ring2.setVisibility(VISIBLE);
                tipAgain.setVisibility(GONE);
                tipOk.setVisibility(GONE);
                avatar1.setImageResource(R.drawable.agora_female_speak);
                avatar2.setImageResource(R.drawable.agora_male_speak);
                break;
            case STATE_4:
                tipText1.setVisibility(INVISIBLE);
                tipText2.setVisibility(INVISIBLE);
                pointer1.setVisibility(INVISIBLE);
                pointer1.clearAnimation();
                pointer2.setVisibility(INVISIBLE);
                pointer2.clearAnimation();
                ring1.setVisibility(INVISIBLE);
                ring2.setVisibility(VISIBLE);
                tipAgain.setVisibility(VISIBLE);
                tipOk.setVisibility(VISIBLE);

                avatar1.setImageResource(R.drawable.agora_female_mute);
                avatar2.setImageResource(R.drawable.agora_male_speak);

                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) person1Layout.getLayoutParams();
                // addRule with 0 as the subject removes ALIGN_PARENT_BOTTOM, so the person layouts
                // are no longer pinned to the bottom in the final step.
                layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                person1Layout.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) person2Layout.getLayoutParams();
                layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                person2Layout.setLayoutParams(layoutParams4);
                break;
        }
    }


    /**
     * Redraws both rings from one progress value, each with its own fixed pair of bounds in
     * RingData. Package-private and final, so only classes in this package, such as the pulse
     * listener given this view, can drive it.
     */
    final void setRingProgress(float percent) {
        ring1.refreshDrawData(new CircleProgressView.RingData(60, 80, percent));
        ring2.refreshDrawData(new CircleProgressView.RingData(10, 30, percent));

    }

    /**
     * init runs from every constructor and must finish before show, close or a click, because
     * those read the views and animations it creates.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(Context context) {
        mContext = context;
        currentState = GuideState.STATE_1;
        LayoutInflater.from(context).inflate(R.layout.voice_guide_layout, this, true);
        person1Layout = (RelativeLayout) findViewById(R.id.rl_person1);
        person2Layout = (RelativeLayout) findViewById(R.id.rl_person2);
        space1 = findViewById(R.id.v_space1);
        space2 = findViewById(R.id.v_space2);
        space3 = findViewById(R.id.v_space3);
        tipText1 = (TextView) findViewById(R.id.tv_tip1);
        tipText2 = (TextView) findViewById(R.id.tv_tip2);
        tipAgain = (TextView) findViewById(R.id.tv_tip_again);
        tipOk = (TextView) findViewById(R.id.tv_tip_ok);
        avatar1 = (ImageView) findViewById(R.id.iv_avatar1);
        avatar2 = (ImageView) findViewById(R.id.iv_avatar2);
        pointer1 = (ImageView) findViewById(R.id.iv_pointer1);
        pointer2 = (ImageView) findViewById(R.id.iv_pointer2);
        // Screen width minus two 70 dp avatar slots, split into three equal gaps by integer
        // division. Example: a 1080 px screen at density 3 has 70 dp = 210 px, so (1080 − 420) / 3
        // = 220 px per spacer.
        int mEmptyAreaOuterSpace = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 70) * 2) / 3;
        space1.getLayoutParams().width = mEmptyAreaOuterSpace;
        space2.getLayoutParams().width = mEmptyAreaOuterSpace;
        space3.getLayoutParams().width = mEmptyAreaOuterSpace;
        ring1 = (CircleProgressView) findViewById(R.id.cpv_avatar1);
        ring2 = (CircleProgressView) findViewById(R.id.cpv_avatar2);
        avatar1.setOnClickListener(this);
        avatar2.setOnClickListener(this);
        tipAgain.setOnClickListener(this);
        findViewById(R.id.im_close).setOnClickListener(this);
        tipOk.setOnClickListener(this);
        // Moves only on the y axis, from −4 to 8 pixels. With infinite repeats in REVERSE mode and
        // 250 ms per leg, the pointer bobs up and down until cleared.
        pointerAnimation = new TranslateAnimation(0, 0, -4, 8);
        pointerAnimation.setRepeatCount(-1);
        pointerAnimation.setRepeatMode(Animation.REVERSE);
        pointerAnimation.setDuration(250);
        pulseAnimator = new ValueAnimator();
        pulseAnimator.setDuration(350);
        pulseAnimator.setFloatValues(0.0f, 1.0f);
        pulseAnimator.setStartDelay(0);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new GuideViewAnimationListener(this));
        // Starts hidden; nothing shows until show is called.
        setVisibility(GONE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void close() {
        pulseAnimator.cancel();
        startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_top_out));
        setVisibility(GONE);
        pointer1.clearAnimation();
        pointer2.clearAnimation();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar1:
                if (GuideState.STATE_1 == currentState) {
                    currentState = GuideState.STATE_2;
                    applyState(currentState);
                } else if (GuideState.STATE_3 == currentState) {
                    currentState = GuideState.STATE_4;
                    applyState(currentState);
                }
                break;
            case R.id.iv_avatar2:
                if (GuideState.STATE_2 == currentState) {
                    currentState = GuideState.STATE_3;
                    applyState(currentState);
                }
                break;
            // Returns to STATE_1 from any step. The "again" button is visible only in STATE_4.
            case R.id.tv_tip_again:
                currentState = GuideState.STATE_1;
                applyState(currentState);
                break;
            case R.id.tv_tip_ok:
            case R.id.im_close:
                close();
                break;
            default:
                break;
        }
    }

    public void setOndismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void show() {
        pulseAnimator.start();
        pointer1.startAnimation(pointerAnimation);
        pointer2.startAnimation(pointerAnimation);
        startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.bottom_to_top_in));
        setVisibility(VISIBLE);
        applyState(currentState);
    }

}
