/*
 * GET request that sends params as query parameters and parses the text response into jsonArray
 * when it starts with '[', or into jsonObject otherwise. The interface path comes from
 * mInterfaceUrl. The download subclasses override onData, so their responses are not parsed.
 */
package com.melvenix.android.network;

import com.melvenix.android.network.exception.AbsException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理JSON类型 返回的数据
 */
public class JsonRequest extends GetRequest
{

    /**
     * Hides GetRequest.jsonObject; code that reads the field through a GetRequest reference sees
     * the other field, which this class never sets.
     */
    public JSONObject jsonObject;
    public JSONArray jsonArray;
    public File mCacheFile;

    /**
     * getQueryParams returns this same object on each call, so callers add query values to it
     * directly.
     */
    public oauth.signpost.c.RequestParameters params = new oauth.signpost.c.RequestParameters();

    @Override
    public File getOutputFile()
    {
        return mCacheFile;
    }

    @Override
    public oauth.signpost.c.RequestParameters getQueryParams()
    {
        return params;
    }

    /**
     * 解析json比较方便
     */
    @Override
    public void onData(ByteBuffer buffer, String tag, com.melvenix.android.network.request.BaseRequest req, Object data) throws AbsException
    {
        try
        {
            String datastr = new String(buffer.array(), tag);
            // Same check as FormPostRequest.onData: only a leading '[' selects JSONArray.
            if (datastr.startsWith("["))
                jsonArray = new JSONArray(datastr);
            else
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

    public String mInterfaceUrl = "";

    @Override
    public String getUrl()
    {
        return mInterfaceUrl;
    }
}
