/*
 * Default interceptor: before sending, it holds back requests of type -1; after sending, it defers
 * to RequestHelper.handleError.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

final class DefaultRequestPolicy implements RequestInterceptor {

    @Override
    public boolean checkBefore(Activity activity, BaseRequest request, BaseResponse2 response) {
        // For type -1 the calling thread sleeps two seconds and the send is then skipped. An
        // interrupt is printed and false is still returned.
        if (request.getType() == -1) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean checkAfter(Activity activity, BaseRequest request, BaseResponse2 response) {
        return RequestHelper.handleError(activity, response);
    }
}
