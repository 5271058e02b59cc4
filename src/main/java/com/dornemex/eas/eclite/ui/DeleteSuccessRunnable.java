package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class DeleteSuccessRunnable
  implements Runnable
{
  final FileShareActivity activity;
  final int position;

  DeleteSuccessRunnable(FileShareActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }

  /**
   * The row's removal and notifyDataSetChanged must run on the UI thread, so this runnable is meant
   * to be posted there.
   */
  public void run()
  {
    this.activity.dirOrFiles.remove(this.position);
    ToastUtils.showToast(this.activity, this.activity.getResources().getString(R.string.delete_success));
    this.activity.fileListAdapter.notifyDataSetChanged();
  }
}
