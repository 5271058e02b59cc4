/*
 * Fetches a fixed JSON config resource from the configured server. The host comes from
 * ServerConfig.ipAddress, the path from the public configPath field, and HTTPS follows
 * ServerConfig.useHttps. onData decodes the response body into the inherited jsonObject.
 */
package com.melvenix.android.network;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.network.exception.AbsException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidConfigRequest extends JsonRequest
{
    /**
     * Public and mutable, so a caller may point the request at another resource; getPath reads it
     * on each call.
     */
    public String configPath = "/res/client/android/android.json";

    public AndroidConfigRequest()
    {
        setSecure(ServerConfig.useHttps);
    }

    @Override
    public String getPath()
    {
        return configPath;
    }

    /**
     * 解析json比较方便
     */
    @Override
    public void onData(ByteBuffer buffer, String charset, com.melvenix.android.network.request.BaseRequest req, Object data) throws AbsException
    {
        try
        {
            // Unlike JsonRequest.onData, a body starting with '[' is not parsed as an array here,
            // so a JSON array response ends in a JSONException wrapped in AbsException.
            String datastr = new String(buffer.array(), charset);
            jsonObject = new JSONObject(datastr);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new AbsException(e);
        }
        catch (JSONException e)
        {
            throw new AbsException(e);
        }
    }

    @Override
    public String getHost()
    {
        return ServerConfig.ipAddress;
    }
}
