/*
 * Back button of the signing screen; it acts as if the system back key were pressed in the host
 * activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SignBackClickListener implements View.OnClickListener {
    final SignFragment signFragment;

    SignBackClickListener(SignFragment fragment) {
        this.signFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        signFragment.getActivity().onBackPressed();
    }
}
