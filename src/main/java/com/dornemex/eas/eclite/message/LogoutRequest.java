/*
 * Request for the logout action that carries no parameters, returning NameValuePair2.EMPTY rather
 * than null from getParams.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.NameValuePair2;

public class LogoutRequest extends BaseRequest
{

    @Override
    public void initRequest()
    {
        setTypeAndPath(1, "logout.action");
    }

    @Override
    public NameValuePair2[] getParams()
    {
        return NameValuePair2.EMPTY;
    }

}
