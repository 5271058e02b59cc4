/*
 * Contract for a share picker: it takes a result callback and the launching Intent, shows a top
 * view and a bottom view, and splits text into an array.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.base.BasePresenter;

public interface SharePickerView extends BasePresenter {
    void setCallback(ShareResultCallback shareResultCallback);

    void setIntent(Intent intent);

    void showBottomView(View view);

    void showTopView(View view);

    String[] splitArray(String text);
}
