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

  LoadFilesCallback(FileShareActivity paramFileShareActivity, String paramString)
  {
    this.activity = paramFileShareActivity;
    this.dirId = paramString;
  }

  public void fail(Object paramObject, AbsException paramAbsException)
  {
    this.activity.showEmptyHint();
  }

  public void run(Object paramObject) throws AbsException
  {
    // The query result is kept in fileInfoCache for success to read.
    this.activity.fileInfoCache = this.activity.personDao.findRecentByType(this.dirId);
  }

  public void success(Object paramObject)
  {
    int i = 0;
    // An empty result shows the empty hint and leaves the list as it is.
    if (this.activity.fileInfoCache.isEmpty())
    {
      this.activity.showEmptyHint();
    }
    else
    {
      // ids of files and folders already listed, so loaded files are not added twice
      ArrayList localArrayList = new ArrayList();
      for (int j = 0; j < this.activity.dirOrFiles.size(); j++)
      {
        DocInfo localDocInfo = ((DirOrFile)this.activity.dirOrFiles.get(j)).fileInfo;
        DocBox localDocBox = ((DirOrFile)this.activity.dirOrFiles.get(j)).dirInfo;
        if (localDocInfo != null) {
          localArrayList.add(localDocInfo.fileID);
        } else if (localDocBox != null) {
          localArrayList.add(localDocBox.id);
        }
      }
      // For example, if the list holds file a and folder d and the query returns a, c and d, only
      // c is added.
      for (; i < this.activity.fileInfoCache.size(); i++)
      {
        DocInfo localDocInfo = (DocInfo)this.activity.fileInfoCache.get(i);
        DirOrFile localDirOrFile = new DirOrFile(null, localDocInfo);
        if (!localArrayList.contains(localDocInfo.fileID)) {
          this.activity.dirOrFiles.add(localDirOrFile);
        }
      }
      this.activity.fileListAdapter.notifyDataSetChanged();
    }
  }
}
