/*
 * Expands the fragment's network types view with 200 on any click.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class NetworkTypesExpandListener implements View.OnClickListener {
    final NetworkAllFragment fragment;

    NetworkTypesExpandListener(NetworkAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.typesView.expand(200);
    }
}
