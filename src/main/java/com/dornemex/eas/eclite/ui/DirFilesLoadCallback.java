/*
 * Executor callback that loads one page of the share list and then passes the result to a handler.
 * run and success each choose a branch in the same order: person share first, then the my-upload
 * title, then typed documents.
 */
package com.dornemex.eas.eclite.ui;

import android.util.Log;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

class DirFilesLoadCallback extends AsyncExecutor.Callback
{
  final FileShareActivity activity;
  /**
   * Page index given to the constructor and passed to each loader.
   */
  final int position;

  DirFilesLoadCallback(FileShareActivity activity, int pageIndex)
  {
    this.activity = activity;
    this.position = pageIndex;
  }

  public void showLoadFailed(String dirId, AbsException e)
  {
    // On failure the footer is set to TheEnd and no list handler runs.
    this.activity.footerLoader.setState(LoadingFooter.FooterState.TheEnd);
  }

  public void handleLoadSuccess(String dirId)
  {
    try
    {
      if (this.activity.isPersonShare)
        this.activity.handleFavoriteResult();
      else if ("我上传的".equals(this.activity.titleName))
        this.activity.handleUploadResult();
      else
        this.activity.handleDocsResult();
    }
    catch (Exception e)
    {
      // Any exception from a handler is logged and dropped, so success never throws.
      Log.e("FileShareActivity", "dirOrFiles has cleared but for(...get(i))");
    }
  }

  public void loadDirOrFiles(String dirId)
    throws AbsException
  {
    try
    {
      if (this.activity.isPersonShare)
        this.activity.loadUploadFiles(this.position);
      else if (this.activity.getResources().getString(R.string.my_upload).equals(this.activity.titleName))
        this.activity.loadMyDocs(dirId, this.position);
      else
        this.activity.loadMyDocsByType(this.position);
    }
    catch (Exception e)
    {
      // Exceptions caught here are logged instead of propagating out of run.
      Log.e("FileShareActivity", "JSONEXCEPTION");
    }
  }

  @Override
  public void fail(Object dirId, AbsException e)
  {
    showLoadFailed((String)dirId, e);
  }

  @Override
  public void run(Object dirId)
    throws AbsException
  {
    loadDirOrFiles((String)dirId);
  }

  @Override
  public void success(Object dirId)
  {
    handleLoadSuccess((String)dirId);
  }
}
