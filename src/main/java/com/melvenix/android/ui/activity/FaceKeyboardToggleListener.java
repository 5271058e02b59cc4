/*
 * Keeps the bottom button layout and the smile button icon in step with the expression panel.
 * onKeyboardChanged shows the bottom layout only while the emoji panel is requested, and resets
 * the icon to the face image otherwise. onChange shows the keyboard icon while the panel is
 * visible and the face icon when it is not.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.client.R;

/** Keyboard toggle listener between emoji and system keyboards */
class FaceKeyboardToggleListener implements ExpressionPanel.ExpressionPanelListener {
    final StatusNewActivity activity;
    
    FaceKeyboardToggleListener(StatusNewActivity a) { activity = a; }
    
    @Override
    public void onKeyboardChanged(boolean showEmojiPanel) {
        activity.findViewById(R.id.status_new_act_bottom_btnlayout).setVisibility(showEmojiPanel ? View.VISIBLE : View.GONE);
        if(!showEmojiPanel) {
            activity.smileButton.setImageResource(R.drawable.status_btn_face_normal);
        }
    }
    
    @Override
    public void onChange(boolean isVisible) {
        activity.smileButton.setImageResource(isVisible ? R.drawable.status_btn_keyboard_normal : R.drawable.status_btn_face_normal);
    }
}
