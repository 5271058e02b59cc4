/*
 * Dialog button handler that starts UpdateBarService with the same extras as
 * StartUpdateAndCancelListener, but cancels nothing and does not dismiss the dialog itself.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.service.UpdateBarService;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

final class StartUpdateServiceListener implements DialogInterface.OnClickListener
{
	final Context context;

	StartUpdateServiceListener(final Context context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Failures such as a null stored address failing at trim or a refused service start are
		// printed and swallowed, so the click then has no visible effect.
		try
		{
			Intent i = new Intent(context, UpdateBarService.class);
			i.putExtra("titleId", "WPS专业版下载");
			i.putExtra("address", ShellPreferences2.getInstance().getWpsApkUrl().trim());
			i.putExtra("download", "wps");
			context.startService(i);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
