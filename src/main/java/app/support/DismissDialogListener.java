/*
 * Dialog button handler that only closes the dialog, whatever button was pressed.
 */
package app.support;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
