/*
 * Result handler for the feedback post started by OpinionSubmitClickListener. Both outcomes
 * dismiss the progress dialog if it is showing. Success hides the keyboard, shows a success toast
 * and closes the screen; an error shows a network failure toast and leaves the screen open.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

class OpinionSubmitCallback implements ResponseCallback<FormPostRequest> {
  final OpinionSubmitClickListener parent;

  OpinionSubmitCallback(OpinionSubmitClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onSuccess(final int requestId, final FormPostRequest request) {
    // The null check covers a dialog never created; isShowing skips one already closed, for
    // example by cancel.
    if (parent.fragment.mProgressDialog != null && parent.fragment.mProgressDialog.isShowing()) {
      parent.fragment.mProgressDialog.dismiss();
    }
    UiHelper.hideKeyboard(parent.fragment);
    // 提交成功
    ToastUtils.showToastWithDuration(parent.fragment.getApplication(), parent.fragment.getString(R.string.tijiaochenggongganxie), 1);
    parent.fragment.finish();
  }

  @Override
  public void onError(final int requestId, final FormPostRequest request, final AbsException exception) {
    if (parent.fragment.mProgressDialog != null && parent.fragment.mProgressDialog.isShowing()) {
      parent.fragment.mProgressDialog.dismiss();
    }

    // Status code -998 suppresses the failure toast; any other code shows it.
    if (exception.getStatusCode() != -998) {
      // 网络异常,提交失败
      ToastUtils.showToastWithDuration(parent.fragment.getApplication(), parent.fragment.getString(R.string.wangluoyichangtijiaoshibai), 1);
    }
  }
}
