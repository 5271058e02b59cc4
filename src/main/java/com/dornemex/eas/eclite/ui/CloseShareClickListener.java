/*
 * Close button handler that cancels the activity's pending worker-pool request by its requestId
 * and then finishes the screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;

class CloseShareClickListener
  implements View.OnClickListener
{
  final FileShareActivity activity;

  CloseShareClickListener(FileShareActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    AsyncExecutor.getInstance().getWorkerPool().cancelRequest(this.activity.requestId, true);
    this.activity.finish();
  }
}
