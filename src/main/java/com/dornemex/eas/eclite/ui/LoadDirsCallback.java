/*
 * Executor callback that merges recent files of one type into the activity's list. run queries
 * personDao into displayFileInfos. success appends each result whose id is not yet listed and then
 * refreshes the adapter.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

class LoadDirsCallback extends AsyncExecutor.Callback<Object>
{
  final FileShareActivity activity;
  final String dirId;

  LoadDirsCallback(FileShareActivity activity, String dirId)
  {
    this.activity = activity;
    this.dirId = dirId;
  }

  public void fail(Object param, AbsException e)
  {
    this.activity.showEmptyHint();
  }

  public void run(Object param) throws AbsException
  {
    // The result is stored on the activity rather than returned, so success reads the same field;
    // findRecentByType receives dirId as its argument.
    this.activity.displayFileInfos = this.activity.personDao.findRecentByType(this.dirId);
  }

  public void success(Object param)
  {
    int i = 0;
    if (this.activity.displayFileInfos.isEmpty())
    {
      // An empty result shows the empty hint even when the list already holds rows, and it skips
      // the adapter refresh.
      this.activity.showEmptyHint();
    }
    else
    {
      // ids already listed, so loaded files are not added twice
      ArrayList listedIds = new ArrayList();
      for (int j = 0; j < this.activity.dirOrFiles.size(); j++)
      {
        DocInfo fileInfo = ((DirOrFile)this.activity.dirOrFiles.get(j)).fileInfo;
        if (fileInfo != null) {
          listedIds.add(fileInfo.fileID);
        }
      }
      for (; i < this.activity.displayFileInfos.size(); i++)
      {
        DocInfo fileInfo = (DocInfo)this.activity.displayFileInfos.get(i);
        DirOrFile entry = new DirOrFile(null, fileInfo);
        // For example, listed ids [a, b] and loaded [b, c] append only c. Only file ids are
        // collected, so folder rows never block a file.
        if (!listedIds.contains(fileInfo.fileID)) {
          this.activity.dirOrFiles.add(entry);
        }
      }
      this.activity.fileListAdapter.notifyDataSetChanged();
    }
  }
}
