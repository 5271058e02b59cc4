/*
 * Background task that saves a given file list as recent files under targetDirId through
 * personDao; it returns no result and makes no UI update afterwards.
 */
package com.dornemex.eas.eclite.ui;

import android.os.AsyncTask;

import java.util.List;

class MoveFilesTask extends AsyncTask<Void, Void, Void>
{
  final FileShareActivity activity;
  final List files;
  final String targetDirId;

  MoveFilesTask(FileShareActivity activity, List files, String targetDirId)
  {
    this.activity = activity;
    this.files = files;
    this.targetDirId = targetDirId;
  }

  protected Void doInBackground(Void[] params)
  {
    this.activity.personDao.saveRecent(this.files, this.targetDirId);
    return null;
  }
}
