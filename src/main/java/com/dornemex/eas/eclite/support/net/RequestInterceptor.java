/*
 * Two-stage gate around a request: checkBefore decides whether it may be sent, and checkAfter
 * decides whether its result counts as correct.
 */
package com.dornemex.eas.eclite.support.net;

import android.app.Activity;

public interface RequestInterceptor {
    /**
     * 发起请求之前的判断。
     *
     * @return 返回TRUE则允许发起请求，否则不允许。
     */
    boolean checkBefore(Activity activity, BaseRequest request, BaseResponse2 response);

    /**
     * 请求结束，获得结果之后的验证。
     *
     * @return 返回TRUE则认为是正确的，否则是错误的。
     */
    boolean checkAfter(Activity activity, BaseRequest request, BaseResponse2 response);

    /**
     * As an interface field it is implicitly public static final; this instance never rejects.
     */
    final static RequestInterceptor defaultInterceptor = new AllowAllInterceptor();
}
