/*
 * Executor callback that cancels a favorite for the activity's document and reports the outcome
 * with a toast. run sends the request on the executor and leaves the reply in the activity's
 * favoriteResponse field. success then reads that same field, so the two share state through the
 * activity and success must follow run. fail shows the same failure toast for a request error. The
 * fileId argument is only cast and passed along.
 */
package com.dornemex.eas.eclite.ui;

import android.widget.Toast;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.dornemex.eas.eclite.message.openaccess.SendAdminMessageResponse;

class CancelFavoriteCallback extends AsyncExecutor.Callback
{
  final FilePreviewActivity activity;
  final DocQueryParams shareRequest;

  CancelFavoriteCallback(FilePreviewActivity activity, DocQueryParams shareRequest)
  {
    this.activity = activity;
    this.shareRequest = shareRequest;
  }

  public void showCancelFailed(String fileId, AbsException e)
  {
    Toast.makeText(this.activity.getApplicationContext(), R.string.cancel_favorite_failed, Toast.LENGTH_LONG).show();
  }

  public void handleCancelResult(String fileId)
  {
    if (this.activity.favoriteResponse.isSuccessful())
    {
      this.activity.setFavorite(false);
      Toast.makeText(this.activity.getApplicationContext(), R.string.cancel_favorite_success, Toast.LENGTH_LONG).show();
    }
    else
    {
      // A rejected reply keeps the favorite flag set, because the cancel did not take effect.
      this.activity.setFavorite(true);
      Toast.makeText(this.activity.getApplicationContext(), R.string.cancel_favorite_failed, Toast.LENGTH_LONG).show();
    }
  }

  public void cancelFavorite(String fileId)
    throws AbsException
  {
    // A fresh response object for each run keeps success from reading a reply left by an earlier
    // request.
    this.activity.favoriteResponse = new SendAdminMessageResponse();
    ActivityNavigator.sendCancelFavorite(this.activity, this.shareRequest, this.activity.favoriteResponse);
  }

  @Override
  public void fail(Object fileId, AbsException e)
  {
    showCancelFailed((String)fileId, e);
  }

  @Override
  public void run(Object fileId)
    throws AbsException
  {
    cancelFavorite((String)fileId);
  }

  @Override
  public void success(Object fileId)
  {
    handleCancelResult((String)fileId);
  }
}
