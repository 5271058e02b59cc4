/*
 * Response callback for a preview-screen request that handles success and failure the same way.
 * For load type 0 it shows the activity's person detail if one is set, and otherwise the
 * activity's error message. Every outcome dismisses the shared loading dialog.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.LoadingDialog;

class FilePreviewLoadCallback
  implements ResponseCallback<FormPostRequest>
{
  final FilePreviewActivity activity;
  final int loadType;

  FilePreviewLoadCallback(FilePreviewActivity activity, int loadType)
  {
    this.activity = activity;
    this.loadType = loadType;
  }

  public void onFailure(int id, FormPostRequest request, AbsException exception)
  {
    // Any other load type goes straight to dismissing the dialog.
    if (this.loadType == 0)
    {
      if (this.activity.personDetail == null) {
        this.activity.showError(this.activity.errorMessage);
      } else {
        this.activity.showPersonDetail();
      }
    }
    LoadingDialog.getInstance().dismiss();
  }

  public void onSuccess(int id, FormPostRequest request)
  {
    if (this.loadType == 0)
    {
      if (this.activity.personDetail == null) {
        this.activity.showError(this.activity.errorMessage);
      } else {
        this.activity.showPersonDetail();
      }
    }
    LoadingDialog.getInstance().dismiss();
  }
}
