/*
 * Sends a tap on the title bar's left button to SignFragment.closePage, which finishes the host
 * activity without saving.
 */
package com.zenleMex.checkin.fragment;

import android.view.View;

class LeftClickListener implements View.OnClickListener{
    final SignFragment fragment;

    LeftClickListener(SignFragment signFragment){
        this.fragment = signFragment;
    }
    @Override
    public void onClick(View v) {
        fragment.closePage();
    }
}
