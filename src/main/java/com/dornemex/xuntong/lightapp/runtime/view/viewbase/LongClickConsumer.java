package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.view.View;

/**
 * Claims every long click by returning true, so the view marks each long click as handled.
 */
class LongClickConsumer implements View.OnLongClickListener {
    final JsResultHandler host;

    LongClickConsumer(JsResultHandler host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
