/*
 * Global-layout listener on the login activity that infers keyboard visibility from the height the
 * root view has lost. While the keyboard counts as shown, it makes menuUserIcon INVISIBLE when
 * from is 0, or inviterLayout when from is 1. Any other from value changes nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ECLoginActivity activity;

	KeyboardLayoutListener(ECLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Pixels of window height the root view lost; more than 100 dp counts as keyboard
		// shown.
		int i = this.activity.rootView.getRootView().getHeight() - this.activity.rootView.getHeight();
		// On a density-3 screen the threshold is 300 px, so a 900 px loss counts as keyboard shown
		// and a 60 px loss does not.
		if (i > 100 * this.activity.rootView.getResources().getDisplayMetrics().density){
			if(this.activity.from == 0){
				this.activity.menuUserIcon.setVisibility(View.INVISIBLE);
			}else if(this.activity.from == 1){
				this.activity.inviterLayout.setVisibility(View.INVISIBLE);
			}
			
		}else{
			if(this.activity.from == 0){
				this.activity.menuUserIcon.setVisibility(View.VISIBLE);
			}else if(this.activity.from == 1){
				this.activity.inviterLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
