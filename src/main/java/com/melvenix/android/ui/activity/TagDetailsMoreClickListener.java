/*
 * Shows the mark's action menu as a dialog titled with the mark's title. It uses the full menu
 * when CalendarHelper reports support and the reduced one otherwise. The same array goes to
 * TagDetailsMenuClickListener so the chosen index maps back to its label. Nothing happens without
 * a mark.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.melvenix.android.util.CalendarHelper;
import com.melvenix.client.R;

class TagDetailsMoreClickListener implements View.OnClickListener {
    final TagDetailsActivity activity;

    TagDetailsMoreClickListener(TagDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.markInfo != null) {
            int menuResId;
            if (CalendarHelper.isSdkSupported(this.activity)) {
                menuResId = R.array.menu_mark;
            } else {
                menuResId = R.array.menu_mark_low;
            }
            String[] menuItems = this.activity.getResources().getStringArray(menuResId);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.markInfo.title).setItems(menuItems, new TagDetailsMenuClickListener(this, menuItems));
            builder.create().show();
        }
    }
}
