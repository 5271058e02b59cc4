/*
 * Submit button of the signing screen. It starts the save only when there is a network connection
 * and the signature is not empty.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.network.NetworkHelper;

class SignSubmitClickListener implements View.OnClickListener {
    final SignFragment signFragment;

    SignSubmitClickListener(SignFragment fragment) {
        this.signFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The connection check comes first, so with no network the user gets that message even if
        // nothing is drawn.
        if (NetworkHelper.isConnected()) {
            if (signFragment.revisionView.isEmpty()) {
                Toast.makeText(signFragment.getActivity(), signFragment.getString(R.string.no_sign), Toast.LENGTH_SHORT).show();
            } else {
                // fetchData is reached only when both checks pass.
                signFragment.fetchData();
            }
        } else {
            Toast.makeText(signFragment.getActivity(), signFragment.getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
