/*
 * Advances the tips dialog to its next image on each button tap, and dismisses it once the index
 * has passed the last image.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ChatShareTipsClickListener implements View.OnClickListener{
	final ChatShareTipsDialog dialog;
	
	ChatShareTipsClickListener(final ChatShareTipsDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v){
		if( dialog.tipIndex == dialog.tipImages.length )
		{
			dialog.dismiss();
		}
		else
		{
			dialog.showTips(dialog.tipImages);
		}
	}
}
