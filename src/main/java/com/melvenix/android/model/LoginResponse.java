/*
 * Turns a login reply in JSON into a status object: a success flag, an error code and message,
 * plus the user name, photo path and company name from a nested "data" object. Both parsing
 * constructors end in constructJson, so a raw string and an already parsed object are read the
 * same way.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse implements Serializable
{
    private boolean success;
    private String errorMessage = "";
    private int errorCode = 0;
    public String username;
    public String photoPath;
    public String companyName;

    /**
     * Leaves success false, errorCode 0 and errorMessage empty, with the three user fields null.
     */
    public LoginResponse()
    {
    }

    /**
     * Constructor
     *
     * @param jsonText
     * @throws WeiboException
     */
    public LoginResponse(String jsonText) throws WeiboException
    {
        JSONObject json = null;
        try
        {
            // A parse failure is rethrown as WeiboException carrying the JSON error message and
            // the raw text, so the caller sees what failed to parse.
            json = new JSONObject(jsonText);
        }
        catch (JSONException jsone)
        {
            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
        }
        constructJson(json);
    }

    /**
     * 初始化
     *
     * @param json
     * @throws WeiboException
     */
    public LoginResponse(JSONObject json) throws WeiboException
    {
        constructJson(json);
    }

    private void constructJson(JSONObject json) throws WeiboException
    {
        // The opt* getters do not throw on missing keys: an absent key gives false, 0 or an empty
        // string.
        success = json.optBoolean("success");
        errorCode = json.optInt("errorCode");
        errorMessage = json.optString("errorMessage");
        // The parameter is reused for the nested object. When "data" is missing or is not an
        // object, username, photoPath and companyName stay null.
        json = json.optJSONObject("data");
        if (null != json)
        {
            username = json.optString("username");
            photoPath = json.optString("photoPath");
            companyName = json.optString("companyName");
        }
    }

    public boolean isSuccess()
    {
        return success;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

}
