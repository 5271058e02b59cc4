/*
 * Click handler that asks UpdateUserInfoFragment to submit the selected photo or leave the screen.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class UserInfoUpdateClickListener implements View.OnClickListener {
    final UpdateUserInfoFragment fragment;

    UserInfoUpdateClickListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPhotoOrExit();
    }

}
