package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.service.ServiceListener;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * A callback of the chat settings that acts only on success, as a request callback or, when
 * registered with the message service hub, on each group list update (type 2).
 */
abstract class SuccessListener extends ResultCallback<BaseResponse2> implements ServiceListener {

    public abstract void onSuccess(Object response);

    @Override
    public void callback(BaseResponse2 response) {
        if (response != null && response.isSuccess()) {
            onSuccess(response);
        }
    }

    @Override
    public int getType() {
        return 2;
    }
}
