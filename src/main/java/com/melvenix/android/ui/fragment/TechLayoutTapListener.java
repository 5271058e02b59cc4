package com.melvenix.android.ui.fragment;

import android.view.View;

class AboutFragmentClickListener2 implements View.OnClickListener {
    final AboutFragment fragment;

    AboutFragmentClickListener2(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to onTitleClick.
        this.fragment.onTitleClick();
    }
}
