/*
 * Callbacks for a ChatMessage2 item being selected or added.
 */
package com.melvenix.android.ui.view;

import com.dornemex.eas.eclite.model.ChatMessage2;

public interface SelectListener {
    void onItemSelected(ChatMessage2 item);

    void onItemAdded(ChatMessage2 item);
}
