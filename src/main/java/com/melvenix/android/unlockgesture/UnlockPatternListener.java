/*
 * Checks each completed drawing on the unlock screen. A match closes the screen only when a
 * gesture.key file exists in the app's files directory; otherwise it clears and disables the view
 * and opens the phone-code dialog. A miss shows the Wrong mode and counts the try. It then either
 * schedules a clear after 600 ms or, at five counted errors, disables input and starts a timed
 * lockout.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.unlockgesture.LockPatternView.Cell;
import com.melvenix.android.util.CountDownHelper;
import com.melvenix.client.R;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.io.File;
import java.util.List;

class UnlockPatternListener implements LockPatternView.OnPatternListener {
    
    final UnlockGesturePasswordActivity activity;
    
    UnlockPatternListener(UnlockGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
    
    @Override
    public void onPatternStart() {
       // Cancels a clear still pending from the previous wrong try, so it cannot erase the drawing
       // that just began.
       activity.lockPatternView
               .removeCallbacks(activity.clearPatternRunnable);
        resetStage();
    }
    
    @Override
    public void onPatternCleared() {
        activity.lockPatternView
                .removeCallbacks(activity.clearPatternRunnable);
    }

    @Override
    public void onPatternCellAdded(List<Cell> pattern) {
    }
    
    private void resetStage() {
    }
    
    @Override
    public void onPatternDetected(List<Cell> pattern) {
        if (pattern == null)
            return;
        if (Callback.getPatternChecker(activity).matches(pattern)) {
			String path = activity.getFilesDir()
					.getAbsolutePath();
			if (new File(path,
					"gesture.key").exists()) {
				activity.lockPatternView.setDisplayMode(
						LockPatternView.DisplayMode.Correct);
				AppSettings.setLockInDuration(true);
				activity.finish();
			} else {
				// A match without the gesture.key file does not unlock; the cleared and disabled
				// view stays behind the phone-code dialog.
				activity.lockPatternView.clearPattern();
				activity.lockPatternView.setEnabled(false);
				activity.showRegCodeDialog(ShellPreferences
						.getInstance().getStringOrEmpty("login_user_name"));
				return;
			}
        } else {
        	activity.lockPatternView.setDisplayMode(
                    LockPatternView.DisplayMode.Wrong);
            // Drawings under 4 cells show as wrong but are not counted. Example: the third counted
            // miss gives errorCount 3 and times 2, so the hint shows enter_again, 2, times; the
            // fifth gives times 0 and the error_times_over text.
            if (pattern.size() >= 4) {
            	activity.errorCount++;
                int times = 5 - activity.errorCount;
                if (times >= 0) {
                    if (times == 0) {
                        activity.wrongPwdTextView.setText(R.string.error_times_over);
                    } else {
                        activity.wrongPwdTextView.setText(
                        		activity.getString(R.string.enter_again) + times
                                + activity.getString(R.string.times));
                        activity.wrongPwdTextView.setTextColor(activity.getResources()
                        		.getColor(
                                        R.color.unlock_tv_wrongpwd));
                        activity.wrongPwdTextView.startAnimation(activity.shakeAnimation);
                    }
                }
            }

            // Reached on the fifth counted miss; only LockoutCountdownListener.onFinish lowers
            // errorCount, so input stays disabled for the whole countdown.
            if (activity.errorCount >= 5) {
            	activity.lockPatternView.clearPattern();
            	activity.lockPatternView.setEnabled(false);

                // Created once and reused for later lockouts.
                if (null == activity.lockoutTimer) {
                	activity.lockoutTimer = new CountDownHelper();
                }
                activity.lockoutTimer.startCountDown(UnlockGesturePasswordActivity.lockTimeoutMillis, new LockoutCountdownListener(this));
            } else {
            	// Below the limit the wrong drawing stays visible for 600 ms before the shared
            	// clearPatternRunnable wipes it.
            	activity.lockPatternView.postDelayed(activity.clearPatternRunnable, 600);
            }
        }
    }

}
