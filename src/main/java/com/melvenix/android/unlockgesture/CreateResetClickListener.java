/*
 * Click listener that hands the reset action to the creation activity's resetPattern method and
 * uses nothing from the clicked view.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class CreateResetClickListener implements View.OnClickListener
{
    final CreateGesturePasswordActivity activity;
    
    CreateResetClickListener(CreateGesturePasswordActivity arg) {
        super();
        activity = arg;
    }

	    @Override
	    public void onClick(View v) {
            activity.resetPattern();
            }	 	      
    	
    }
