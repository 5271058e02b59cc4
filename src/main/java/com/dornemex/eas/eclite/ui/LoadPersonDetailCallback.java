/*
 * Executor callback that looks up a person and sets the share controls from that person's
 * inside-share permission. run checks the person cache and then the public-account cache on the
 * executor; success applies the result.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;

class LoadPersonDetailCallback extends AsyncExecutor.Callback<Object>
{
  private PersonDetail personDetail;
  final FilePreviewActivity activity;
  final String personId;

  LoadPersonDetailCallback(FilePreviewActivity activity, String personId)
  {
    this.activity = activity;
    this.personId = personId;
  }

  public void fail(Object param, AbsException e)
  {
  }

  public void run(Object param) throws AbsException
  {
    this.personDetail = PersonCacheItem.getPersonDetail(this.personId);
    if (this.personDetail == null) {
      this.personDetail = PublicAccountCacheItem.getPersonDetail(this.personId);
    }
  }

  public void success(Object param)
  {
    int i = 0;
    // If neither cache has the person, or the call fails, the controls keep their current state.
    if (this.personDetail != null)
    {
      this.activity.mTitleBar.setRightBtnStatus(this.personDetail.isCanShareInside() ? 0 : 4);
      // View.VISIBLE is 0 and View.INVISIBLE is 4. Because i stays 0, shareButton and unshareView
      // are both visible exactly when inside sharing is allowed.
      this.activity.shareButton.setVisibility(this.personDetail.isCanShareInside() ? 0 : 4);
      this.activity.unshareView.setVisibility(!this.personDetail.isCanShareInside() ? 4 : i);
    }
  }
}
