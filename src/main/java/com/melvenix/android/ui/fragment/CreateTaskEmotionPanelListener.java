/*
 * Keeps the create-task fragment's bottom buttons and smile button icon in step with the keyboard
 * and the expression panel.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.client.R;

class CreateTaskEmotionPanelListener implements ExpressionPanel.ExpressionPanelListener {
    final CreateTaskFragment fragment;

    CreateTaskEmotionPanelListener(CreateTaskFragment createTaskFragment) {
        this.fragment = createTaskFragment;
    }

    @Override
    public void onKeyboardChanged(boolean isShowing) {
        // 0 and 8 are View.VISIBLE and View.GONE, so the bottom buttons show only while the
        // keyboard is up.
        this.fragment.findViewById(R.id.task_new_act_bottom_btnlayout).setVisibility(isShowing ? 0 : 8);
        if (!isShowing) {
            this.fragment.smileButton.setImageResource(R.drawable.status_btn_face_normal);
        }
    }

    @Override
    public void onChange(boolean isFace) {
        // While faces show, the button shows the keyboard icon; otherwise it shows the face icon.
        this.fragment.smileButton.setImageResource(isFace ? R.drawable.status_btn_keyboard_normal : R.drawable.status_btn_face_normal);
    }
}
