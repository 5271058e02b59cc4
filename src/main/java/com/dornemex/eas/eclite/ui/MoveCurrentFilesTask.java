/*
 * Background task that saves the activity's uploadFileInfos as recent files under targetDirId
 * through personDao; the list is read when the task runs, not when it is created.
 */
package com.dornemex.eas.eclite.ui;

import android.os.AsyncTask;

class MoveCurrentFilesTask extends AsyncTask<Void, Void, Void>
{
  final FileShareActivity activity;
  final String targetDirId;

  MoveCurrentFilesTask(FileShareActivity activity, String targetDirId)
  {
    this.activity = activity;
    this.targetDirId = targetDirId;
  }

  protected Void doInBackground(Void[] params)
  {
    this.activity.personDao.saveRecent(this.activity.uploadFileInfos, this.targetDirId);
    return null;
  }
}
