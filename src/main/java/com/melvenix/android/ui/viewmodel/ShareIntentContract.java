/*
 * Contract for the share presenter: set a forward callback view, then process the share intent.
 */
package com.melvenix.android.ui.viewmodel;

import com.melvenix.android.ui.view.ForwardCallback;

public interface ShareIntentContract {
    void onShareIntent();

    void setView(ForwardCallback view);
}
