/*
 * Opens the agreement PDF, hosted under the configured HTTP base URL, in whatever app handles
 * ACTION_VIEW for that URI.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvenix.android.config.ServerConfig;

class AgreementClickListener implements View.OnClickListener {
    final ECSetPwdActivity activity;

    AgreementClickListener(ECSetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is joined to the base URL as-is, so a base URL that ends in a slash gives a
        // double slash.
        Uri uri = Uri.parse(ServerConfig.getHttpBaseUrl() + "/res/client/agreement.pdf");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
