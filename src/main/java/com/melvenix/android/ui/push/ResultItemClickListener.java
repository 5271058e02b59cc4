/*
 * List item handler for FindBugsResultActivity. While the activity's runningPkgs is null, a tapped
 * row opens the NetworkDiagnostics app info dialog for appNames at that position, so appNames must
 * follow row order. Otherwise taps do nothing.
 */
package com.melvenix.android.ui.push;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.ui.util.NetworkDiagnostics;

class ResultItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FindBugsResultActivity activity;

  ResultItemClickListener(FindBugsResultActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (activity.runningPkgs == null)
    {
      NetworkDiagnostics.showAppInfoDialog(activity, activity.appNames.get(position));
    }
  }
}
