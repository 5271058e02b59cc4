/*
 * Maps a touch on the alphabet strip to a letter and a list position. The touch Y is scaled by the
 * strip height into an index clamped to 0..26. That index picks the letter from indexLetters and
 * the section start from alphabetIndexer. Down and move show the letter overlay and jump the list,
 * and any other action restores the strip.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.MotionEvent;
import android.view.View;

import com.melvenix.client.R;

/**
 * 字母索引行的触摸监听器。
 *
 * 点击/滑动 A-Z 字母按钮时，根据触摸位置计算对应的字母索引，
 * 在 ListView 中跳转到该字母所属的联系人分组。
 */
class SystemNumberIndexTouchListener implements View.OnTouchListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberIndexTouchListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int index;
        // Worked example: a 540 px strip touched at Y = 110 gives 110 / 540 / 0.037037037 ≈ 5.5,
        // which truncates to index 5. A touch above the strip gives a negative value and is
        // clamped to 0.
        float buttonHeight = activity.alphabetButton.getHeight();
        // 根据触摸的Y坐标计算对应的字母索引
        index = (int) (event.getY() / buttonHeight / 0.037037037f);
        // 边界保护：索引范围 [0, 26]
        index = index < 0 ? 0 : index > 26 ? 26 : index;
        // indexLetters must hold at least 27 characters, because index can reach 26.
        String letter = String.valueOf(activity.indexLetters.charAt(index));
        // 跳转到ListView中该字母所属的联系人分组起始位置
        int position = activity.alphabetIndexer.getPositionForSection(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下：高亮按钮 + 显示字母提示
                activity.alphabetButton.setImageResource(R.drawable.a_z_click);
                activity.sectionToastLayout.setVisibility(View.VISIBLE);
                activity.sectionToastText.setText(letter);
                activity.mListView.setSelection(position);
                break;
            case MotionEvent.ACTION_MOVE: // 滑动：更新字母提示 + 跳转列表
                activity.sectionToastText.setText(letter);
                activity.mListView.setSelection(position);
                break;
            // Up, cancel and every other action land here, hiding the overlay without moving the
            // list.
            default: // 抬起：恢复原状
                activity.alphabetButton.setImageResource(R.drawable.a_z);
                activity.sectionToastLayout.setVisibility(View.GONE);
                break;
        }
        // Returning true consumes the gesture, so the following move and up events keep arriving
        // at this listener.
        return true;
    }
}
