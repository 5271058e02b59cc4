package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.ToastUtils;
import com.dornemex.emp.api.LightAppMenuResponse;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

/**
 * Answer with the pages of the custom light app: they are offered in a list (showThemeList); an
 * error is shown instead.
 */
class LightAppMenuCallback extends ResultCallback<BaseResponse2> {
    final PublicAccountHistoryAdapter owner;
    final ChatMessage2 message;

    LightAppMenuCallback(PublicAccountHistoryAdapter owner, ChatMessage2 message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (owner.activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful() && ((LightAppMenuResponse) response).getList() != null) {
            owner.showThemeList(((LightAppMenuResponse) response).getList(), message);
        } else {
            ToastUtils.showToast(owner.activity, response.getError());
        }
    }
}
