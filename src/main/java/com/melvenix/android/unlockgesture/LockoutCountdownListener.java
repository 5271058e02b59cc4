/*
 * Ends the unlock screen's lockout after too many wrong drawings: each tick shows the value passed
 * to onTick followed by a resource suffix, and finishing restores input.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.util.CountDownHelper;
import com.melvenix.client.R;

class LockoutCountdownListener implements CountDownHelper.CountDownListener {
    
    final UnlockPatternListener outer;

    LockoutCountdownListener(UnlockPatternListener self) {
        outer = self;
    }

    @Override
    public void onTick(long countdownInterval) {

        outer.activity.wrongPwdTextView.setText(countdownInterval + outer.activity.getString(
                R.string.times_again));
    }

    @Override
    public void onFinish() {
        outer.activity.wrongPwdTextView.setText("");// 倒计时完后恢复提示语
        outer.activity.lockPatternView.setEnabled(true);
        // Example: without this reset, the next counted miss raises errorCount from 5 to 6, which
        // meets the limit and starts another lockout at once.
        outer.activity.errorCount = 0; // 要重置错误计数，否则一直显示30S
    }
}
