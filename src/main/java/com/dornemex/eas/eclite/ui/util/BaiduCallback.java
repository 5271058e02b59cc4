/*
 * Response handler that ignores the response it gets and closes every connection held by
 * HttpRemoter; any exception from that is only written to the debug log, so the callback does not
 * throw.
 */
package com.dornemex.eas.eclite.ui.util;

import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;

final class BaiduCallback extends ResultCallback<BaseResponse2> {
    @Override
    public void callback(BaseResponse2 response) {
        // 断开所有网络连接
        try {
            HttpRemoter.destroyAll();
        } catch (Exception e) {
            DebugLog.error("baidu", "baiduMessage:" + e.getMessage());
        }
    }
}
