/*
 * Click listener that closes the gesture creation screen by finishing its activity, without
 * setting any result.
 */
package com.melvenix.android.unlockgesture;

import android.view.View;

class CreateFinishClickListener implements View.OnClickListener
{
    final CreateGesturePasswordActivity activity;
    
    CreateFinishClickListener(CreateGesturePasswordActivity arg) {
        super();
        activity = arg;
    }

	    @Override
	    public void onClick(View v) {
            activity.finish();
    		}
    	
    }
