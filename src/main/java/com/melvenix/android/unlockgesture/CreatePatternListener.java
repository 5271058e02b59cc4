/*
 * Runs the creation screen's two-step pattern entry as a stage machine keyed on the activity's
 * uiStage. The first valid drawing is stored on the activity as chosenPattern, and the next
 * drawing is compared against it. Each branch moves the screen on through updateStage. Starting or
 * clearing a drawing cancels a pending clear task so that it cannot wipe the new drawing.
 */
package com.melvenix.android.unlockgesture;

import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity.Stage;
import com.melvenix.android.unlockgesture.LockPatternView.Cell;

import java.util.ArrayList;
import java.util.List;

class CreatePatternListener implements LockPatternView.OnPatternListener {
    
    final CreateGesturePasswordActivity activity;
    
    CreatePatternListener(CreateGesturePasswordActivity arg) {
        super();
        activity = arg;
    }
    
    @Override
    public void onPatternStart() {
       activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
        resetStage();
    }
    
    @Override
    public void onPatternCleared() {
        activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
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

         // In the confirmation stages List.equals compares cell by cell in order, so the same
         // cells drawn in another order go to ConfirmWrong.
         if (activity.uiStage == Stage.NeedToConfirm || activity.uiStage == Stage.ConfirmWrong) {
             if (activity.chosenPattern == null)
                 throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
             if (activity.chosenPattern.equals(pattern)) {
                 activity.updateStage(Stage.ChoiceConfirmed);
             } else {
                 activity.updateStage(Stage.ConfirmWrong);
             }
         } else if (activity.uiStage == Stage.Introduction || activity.uiStage == Stage.ChoiceTooShort){
             // Example: a 3-cell drawing gives ChoiceTooShort and entry stays open, while a 4-cell
             // drawing is copied into a new list and moves to FirstChoiceValid.
             if (pattern.size() < 4) {
                 activity.updateStage(Stage.ChoiceTooShort);
             } else {
            	 activity.chosenPattern = new ArrayList<Cell>(pattern);
            	 activity.updateStage(Stage.FirstChoiceValid);
             }
         } else {
             throw new IllegalStateException("Unexpected stage " + activity.uiStage + " when "
                     + "entering the pattern.");
         }
     }

}
