/*
 * Click handler for a file's delete action in the share list. It asks for confirmation in a
 * two-button dialog. The dialog's buttons either pass the deletion to ConfirmDeleteListener or
 * close it through CancelDeleteListener.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.model.DocInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class DeleteFileClickListener
  implements View.OnClickListener
{
  final FileShareActivity activity;
  final DocInfo fileInfo;
  /**
   * Index of the row in the activity's list, passed on to deleteFile together with fileInfo.
   */
  final int position;

  DeleteFileClickListener(FileShareActivity activity, DocInfo fileInfo, int position)
  {
    this.activity = activity;
    this.fileInfo = fileInfo;
    this.position = position;
  }

  /**
   * The confirm dialog appears only on the "my upload" list. The action popup menu is closed in
   * every case.
   */
  public void onClick(View v)
  {
    // Both buttons keep a reference to this listener, so the delete step can read activity,
    // fileInfo and position from it.
    if (this.activity.titleName.equals(this.activity.getResources().getString(R.string.my_upload)))
      DialogUtils.showTwoButtonAlertWithText(this.activity, this.activity.getResources().getString(R.string.delete_file_tip), this.activity.getResources().getString(R.string.sure), new ConfirmDeleteListener(this), this.activity.getResources().getString(R.string.cancel), new CancelDeleteListener(this));
    this.activity.actionPopupMenu.dismissPopup();
  }
}
