/*
 * Turns subscribe results into UI updates for PublicInfoActivity. SubscribeCallback posts 16 or
 * 17, which map to updateFavorite(0) and updateFavorite(1); any other message code is ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class PublicInfoHandler extends Handler {
    final PublicInfoActivity activity;

    PublicInfoHandler(PublicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                activity.updateFavorite(0);
                break;
            case 17:
                activity.updateFavorite(1);
                break;
        }
    }
}
