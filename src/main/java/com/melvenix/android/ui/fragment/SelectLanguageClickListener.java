/*
 * Click listener that hands the click to the language selection activity's saveLanguage.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SelectLanguageClickListener implements View.OnClickListener {
        final SelectLanguageActivity activity;

        SelectLanguageClickListener(SelectLanguageActivity selectLanguageActivity) {
            activity = selectLanguageActivity;
        }

        @Override
        public void onClick(View view) {
            activity.saveLanguage();
        }
    }
