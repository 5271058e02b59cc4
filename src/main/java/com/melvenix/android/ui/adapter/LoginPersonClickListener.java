/*
 * Removes a saved login person when the footer image is tapped, passing the row position to the
 * ECRegisterActivity that hosts the adapter. The cast throws ClassCastException if the adapter's
 * activity is of another type.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;

class LoginPersonClickListener implements View.OnClickListener{

    final int position;
    final LoginPersonAdapter adapter;

    LoginPersonClickListener(LoginPersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        ((ECRegisterActivity) adapter.mContext).removeLoginPerson(position);
    }
}
