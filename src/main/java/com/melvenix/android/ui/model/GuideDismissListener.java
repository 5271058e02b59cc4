/*
 * Hides the controller's guide container when the voice guide is dismissed, starting the fade_out
 * animation on it before setting it to GONE.
 */
package com.melvenix.android.ui.model;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.melvenix.client.R;

class GuideDismissListener implements VoiceGuideView.OnDismissListener {
    final VoiceMeetingController holder;

    GuideDismissListener(VoiceMeetingController holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        holder.guideContainer.startAnimation(AnimationUtils.loadAnimation(holder.activity, R.anim.fade_out));
        holder.guideContainer.setVisibility(View.GONE);
    }
}
