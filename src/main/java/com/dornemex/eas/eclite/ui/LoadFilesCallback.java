/*
 * Executor callback that merges recent files for dirId into the activity's list through
 * fileInfoCache. run fills the cache from personDao on the executor. success appends each cached
 * file whose id is not already listed and notifies the adapter.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.model.DirOrFile;
import com.melvenix.android.model.DocBox;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

class LoadFilesCallback extends AsyncExecutor.Callback<Object>
{
  final FileShareActivity activity;
  final String dirId;

  LoadFilesCallback(FileShareActivity activity, String dirId)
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
    this.activity.fileInfoCache = this.activity.personDao.findRecentByType(this.dirId);
  }

  public void success(Object param)
  {
    int i = 0;
    if (this.activity.fileInfoCache.isEmpty())
    {
      // An empty cache shows the empty hint without touching existing rows or refreshing the
      // adapter.
      this.activity.showEmptyHint();
    }
    else
    {
      // ids of files and folders already listed, so loaded files are not added twice
      ArrayList listedIds = new ArrayList();
      for (int j = 0; j < this.activity.dirOrFiles.size(); j++)
      {
        DocInfo fileInfo = ((DirOrFile)this.activity.dirOrFiles.get(j)).fileInfo;
        // Folder rows add their id as well, so a loaded file whose id equals a listed folder's id
        // is skipped.
        DocBox dirInfo = ((DirOrFile)this.activity.dirOrFiles.get(j)).dirInfo;
        if (fileInfo != null) {
          listedIds.add(fileInfo.fileID);
        } else if (dirInfo != null) {
          listedIds.add(dirInfo.id);
        }
      }
      for (; i < this.activity.fileInfoCache.size(); i++)
      {
        DocInfo fileInfo = (DocInfo)this.activity.fileInfoCache.get(i);
        DirOrFile entry = new DirOrFile(null, fileInfo);
        // For example, with listed ids [d1, f1] and cache [f1, f2], only f2 is appended, after the
        // existing rows.
        if (!listedIds.contains(fileInfo.fileID)) {
          this.activity.dirOrFiles.add(entry);
        }
      }
      this.activity.fileListAdapter.notifyDataSetChanged();
    }
  }
}
