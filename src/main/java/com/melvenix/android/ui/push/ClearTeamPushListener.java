/*
 * Dialog button handler for FindBugsActivity that dismisses the dialog, hides the activity's team
 * push info text, and wipes the stored "team_push_info" string set by clearing it and then storing
 * null.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;
import android.view.View;

import com.dornemex.emp.shell.prefs.ShellPreferences;

class ClearTeamPushListener implements DialogInterface.OnClickListener
{
  final FindBugsActivity activity;

  ClearTeamPushListener(FindBugsActivity activity)
  {
	  this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  dialog.dismiss();
	  activity.tvTeamPushInfo.setVisibility(View.GONE);
	  ShellPreferences.getInstance().getStringSet("team_push_info").clear();
	  ShellPreferences.getInstance().putStringSet("team_push_info", null);
  }
}
