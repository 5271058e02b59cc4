/*
 * Clears the unlock screen's pattern view; UnlockPatternListener posts it 600 ms after a wrong
 * drawing and cancels it when a new drawing starts.
 */
package com.melvenix.android.unlockgesture;

class UnlockClearPatternRunnable implements Runnable {
    
    final UnlockGesturePasswordActivity activity;
    
    UnlockClearPatternRunnable(UnlockGesturePasswordActivity arg) {
        super();
        activity = arg;
    }

    @Override
    public void run() {
        // Clear the pattern
    	activity.lockPatternView.clearPattern();        
    }
}
