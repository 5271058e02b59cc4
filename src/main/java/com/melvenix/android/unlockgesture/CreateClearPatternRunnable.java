/*
 * Clears the pattern drawn in the gesture creation screen's pattern view when run, so it can be
 * posted to that view as a delayed task.
 */
package com.melvenix.android.unlockgesture;

class CreateClearPatternRunnable implements Runnable {
    
    final CreateGesturePasswordActivity activity;
    
    CreateClearPatternRunnable(CreateGesturePasswordActivity arg) {
        super();
        activity = arg;
    }

    @Override
    public void run() {
        // Clear the pattern
    	activity.lockPatternView.clearPattern();        
    }
}
