/*
 * Click listener made for each bound emotion tab, holding that tab's position. On a click it reads
 * the adapter's listener at that moment and passes it the position. If no listener is set, the
 * click is ignored.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final EmotionTabAdapter adapter;
    final int position;

    TabClickListener(EmotionTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onTabClick(position);
        }
    }
}
