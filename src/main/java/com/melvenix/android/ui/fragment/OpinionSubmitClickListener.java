/*
 * Submit handler for the feedback screen. It checks the typed text and connectivity, shows a
 * progress dialog, then posts the feedback through the limited network engine. The returned
 * request id goes into retryCount, which OpinionCancelListener uses to cancel, while
 * OpinionSubmitCallback handles the result.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class OpinionSubmitClickListener implements View.OnClickListener {
  final OpinionFragment fragment;

  OpinionSubmitClickListener(OpinionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {

    final String userInput = fragment.inputEdit.getText().toString().trim();
    // Input is trimmed first, so text of only whitespace counts as empty and shows a prompt toast.
    if (CommonUtils.isEmptyOrNull(userInput)) {
      ToastUtils.showToastWithDuration(fragment.getApplication(), fragment.getString(R.string.qinglurujianyi), 0);
      return;
    }
    if (!NetworkUtils.isCmwapConnected(fragment)) {
      ToastUtils.showToastWithDuration(fragment.getApplication(), fragment.getString(R.string.no_connection), 0);
      return;
    }
    fragment.mProgressDialog = new ProgressDialog(fragment);
    fragment.mProgressDialog.setTitle(R.string.push_content);
    fragment.mProgressDialog.setMessage(fragment.getString(R.string.note6));
    fragment.mProgressDialog.show();
    fragment.mProgressDialog.setOnCancelListener(new OpinionCancelListener(this));

    // The text sent is the untrimmed field content appended to buildFeedbackContent's output.
    final FormPostRequest request = AttendanceApi.sendFeedback("Android", fragment.buildFeedbackContent() + fragment.inputEdit.getText().toString(), "");
    // Each submit overwrites the stored id, so cancel only reaches the latest request.
    fragment.retryCount = NetworkManager.getInstance().getLimitedEngine().execute(request, fragment, new OpinionSubmitCallback(this));
  }
}
