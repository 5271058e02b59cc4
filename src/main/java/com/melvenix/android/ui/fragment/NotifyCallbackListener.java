/*
 * Service listener of type 7 that hands every response to the fragment's public group list handler
 * while the FetchController's isFetching flag is set.
 */
package com.melvenix.android.ui.fragment;

import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

class NotifyCallbackListener implements ServiceListener {
  final NewMsgFragment.FetchController owner;

  NotifyCallbackListener(NewMsgFragment.FetchController owner) {
    this.owner = owner;
  }

  @Override
  public void callback(final BaseResponse2 response) {
    // No response type check is made here, unlike the type 2 listener.
    if (owner.isFetching.get()) {
      owner.fragment.onPublicGroupListResponse(response);
    }
  }

  @Override
  public int getType() {
    return 7;
  }
}
