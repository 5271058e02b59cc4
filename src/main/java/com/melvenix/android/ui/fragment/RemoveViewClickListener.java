/*
 * Removes one contact row view from the fragment container that matches its type string, "E", "P"
 * or "O"; any other type leaves every container unchanged. Only the view goes away here;
 * contactsByType is not touched.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class RemoveViewClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    final String type;
    final View view;

    RemoveViewClickListener(SettingFragment fragment, String type, View view) {
        this.fragment = fragment;
        this.type = type;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if(this.type.equals("E")) {
            this.fragment.emailContainer.removeView(this.view);
        } else if(this.type.equals("P")) {
            this.fragment.phoneContainer.removeView(this.view);
        } else if(this.type.equals("O")) {
            this.fragment.otherContainer.removeView(this.view);
        }

    }
}
