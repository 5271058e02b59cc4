package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class DeleteSuccessRunnable
  implements Runnable
{
  final FileShareActivity activity;

  DeleteSuccessRunnable(FileShareActivity activity)
  {
    this.activity = activity;
  }

  /**
   * notifyDataSetChanged must run on the UI thread, so this runnable is meant to be posted there.
   */
  public void run()
  {
    ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.delete_success));
    this.activity.fileListAdapter.notifyDataSetChanged();
  }
}
