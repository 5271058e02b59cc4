package com.melvenix.android.ui.push;

import android.view.View;

class CloseResultListener
  implements View.OnClickListener
{
  final FindBugsResultActivity activity;

  CloseResultListener(FindBugsResultActivity paramFindBugsResultActivity)
  {
	  activity = paramFindBugsResultActivity;
  }

  @Override
  public void onClick(View paramView)
  {
	  // Closes FindBugsResultActivity on click.
	  activity.finish();
  }
}
