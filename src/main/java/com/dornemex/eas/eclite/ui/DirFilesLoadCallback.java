package com.dornemex.eas.eclite.ui;

import android.util.Log;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

/**
 * Loads the file list page on a worker and then hands the result to the matching handler.
 */
class DirFilesLoadCallback extends AsyncExecutor.Callback
{
  final FileShareActivity activity;
  final int position;

  DirFilesLoadCallback(FileShareActivity paramFileShareActivity, int paramInt)
  {
    this.activity = paramFileShareActivity;
    this.position = paramInt;
  }

  public void showLoadFailed(String paramString, AbsException paramAbsException)
  {
    // TheEnd stops the footer from asking for more pages after a failure.
    this.activity.footerLoader.setState(LoadingFooter.FooterState.TheEnd);
  }

  public void handleLoadSuccess(String paramString)
  {
    try
    {
      // isPersonShare is checked before the title, and run and success branch on the same flags.
      // If either flag changes between the two calls, load and handling no longer match.
      if (this.activity.isPersonShare)
        this.activity.handleFavoriteResult();
      else if ("我上传的".equals(this.activity.titleName))
        this.activity.handleUploadResult();
      else
        this.activity.handleDocsResult();
    }
    catch (Exception localException)
    {
      // The list can be cleared while a handler is still iterating it. That error is logged and
      // swallowed.
      Log.e("FileShareActivity", "dirOrFiles has cleared but for(...get(i))");
    }
  }

  public void loadDirOrFiles(String paramString)
    throws AbsException
  {
    try
    {
      if (this.activity.isPersonShare)
        this.activity.loadUploadFiles(this.position);
      else if (this.activity.getResources().getString(R.string.my_upload).equals(this.activity.titleName))
        this.activity.loadMyDocs(paramString, this.position);
      else
        this.activity.loadMyDocsByType(this.position);
    }
    catch (Exception localException)
    {
      Log.e("FileShareActivity", "JSONEXCEPTION");
    }
  }

  @Override
  public void fail(Object paramObject, AbsException paramAbsException)
  {
    showLoadFailed((String)paramObject, paramAbsException);
  }

  @Override
  public void run(Object paramObject)
    throws AbsException
  {
    loadDirOrFiles((String)paramObject);
  }

  @Override
  public void success(Object paramObject)
  {
    handleLoadSuccess((String)paramObject);
  }
}
