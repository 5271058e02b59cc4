/*
 * On click, hides the bottom menu unless the traceless message view is present and visible.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;

class TracelessViewClickListener implements View.OnClickListener {

    final ChatActivity chatActivity;

    TracelessViewClickListener(ChatActivity activity) {
        chatActivity = activity;
    }

    @Override
    public void onClick(View v) {
        View viewAndroid = chatActivity.findViewById(R.id.message_traceless);
        // A missing view counts the same as a hidden one. When the view is visible, the click has
        // no effect.
        if (viewAndroid == null
                || viewAndroid != null
                && viewAndroid.getVisibility() != View.VISIBLE) {
            chatActivity.bottomMenu.hide();
        }
    }
}
