/*
 * Sends a tap on the title bar's right button to SignFragment.submit, which starts saving the
 * signature.
 */
package com.zenleMex.checkin.fragment;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final SignFragment fragment;

    RightClickListener(SignFragment signFragment){
        this.fragment = signFragment;
    }
    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
