/*
 * Handles the delayed long-press message: for message 1 it calls the view's ItemClickListener with
 * position 0 if one is set, on the looper passed in. LongPressTouchListener posts and cancels that
 * message.
 */
package ru.truba.touchgallery.TouchView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LongPressHandler extends Handler {
    final KDUrlTouchImageView view;
    LongPressHandler(KDUrlTouchImageView view,Looper of) {
        super(of);
        this.view = view;

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (view.itemClickListener != null) {
                	view.itemClickListener.onItemClick(0);
                }
                break;
        }
    }

}
