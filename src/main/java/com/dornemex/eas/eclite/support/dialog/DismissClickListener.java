/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
	 final Dialog dialog;

	 DismissClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
