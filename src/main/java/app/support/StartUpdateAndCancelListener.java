/*
 * Dialog button handler that starts UpdateBarService with a fixed title, a download address read
 * from shell preferences and a download tag, then cancels the pending download through its
 * callback.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.service.UpdateBarService;
import com.melvenix.android.ui.activity.DownloadAttachmentActivity;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

final class StartUpdateAndCancelListener implements DialogInterface.OnClickListener
{
	final Context context;
	final DownloadAttachmentActivity.DownloadCancelCallback task;

	StartUpdateAndCancelListener(final Context context, final DownloadAttachmentActivity.DownloadCancelCallback task)
	{
		this.context = context;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Any exception, such as a null address from preferences failing at trim, is printed and
		// swallowed; because cancel comes last, it is skipped whenever the lookup or startService
		// fails.
		try
		{
			Intent i = new Intent(context, UpdateBarService.class);
			i.putExtra("titleId", "WPS专业版下载");
			// Trimmed so whitespace around the stored address does not reach the service.
			i.putExtra("address", ShellPreferences2.getInstance().getWpsApkUrl().trim());
			i.putExtra("download", "wps");
			context.startService(i);
			task.cancel();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
