/*
 * List item listener that stores the tapped language code as the activity's current choice and
 * redraws the list. It enables the title bar's right button only when that choice differs from the
 * stored language code.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.base2.AppConfig;

class SelectLanguageItemClickListener implements
        AdapterView.OnItemClickListener {
    final SelectLanguageActivity activity;

    SelectLanguageItemClickListener(SelectLanguageActivity selectLanguageActivity) {
        activity = selectLanguageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.currentLanguage = activity.languages.get(position).code;
        activity.languageAdapter.notifyDataSetChanged();

        // Re-picking the language already saved disables the button.
        if (activity.currentLanguage.equals(AppConfig.UserPrefs
                .getLanguageCode())) {
            activity.mTitleBar.setRightBtnEnable(false);
        } else {
            activity.mTitleBar.setRightBtnEnable(true);
        }
    }
}
